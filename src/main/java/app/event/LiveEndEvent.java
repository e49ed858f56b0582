package app.event;

/**
 * The room's host ended the live.
 */
public class LiveEndEvent {
}
