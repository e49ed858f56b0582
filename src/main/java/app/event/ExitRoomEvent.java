package app.event;

/**
 * Asks the app to leave the voice room it is in.
 */
public class ExitRoomEvent {
}
