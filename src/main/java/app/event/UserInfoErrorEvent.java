package app.event;

/**
 * Fetching the signed-in user's info failed.
 */
public class UserInfoErrorEvent {
}
