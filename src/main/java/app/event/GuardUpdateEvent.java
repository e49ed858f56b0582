package app.event;

/**
 * The user's guards changed.
 */
public class GuardUpdateEvent {
}
