package app.event;

/**
 * The bottom bar's icons should follow the saved user again.
 */
public class MiddleIconEvent {
}
