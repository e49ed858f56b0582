package event;

/**
 * Asks the message list to refresh (posted on a double tap of the message tab).
 */
public class RefreshEventMessage {
}
