package lib.core.app.event;

/**
 * Posted on the EventBus when the user logs out, before the login state is cleared.
 */
public class LogoutEvent {
}
