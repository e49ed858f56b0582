package shared.modules.app.event;

/**
 * Posted on the EventBus when a login has finished (LoginPresenter.clearState): login screens
 * still open close themselves.
 */
public class LoginSuccessEvent {
}
