package app.event;

/**
 * Asks for the signed-in user's info to be fetched again.
 */
public class FetchUserInfoEvent {
}
