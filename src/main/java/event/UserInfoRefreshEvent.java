package event;

/**
 * The saved user info changed.
 */
public class UserInfoRefreshEvent {
}
