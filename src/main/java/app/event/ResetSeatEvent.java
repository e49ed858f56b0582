package app.event;

/**
 * The user is to leave the seat they hold.
 */
public class ResetSeatEvent {
}
