package lib.core.app.event;

/**
 * Posted on the EventBus once a login has succeeded and its session is saved: the login screens
 * close, and the application goes on to the main screen.
 */
public class LoginEvent {
}
