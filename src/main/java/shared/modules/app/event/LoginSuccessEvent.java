package shared.modules.app.event;

/**
 * Posted on the EventBus when a login has finished: login screens still open close themselves.
 */
public class LoginSuccessEvent {
}
