package app.event;

/**
 * Posted when the room the user was in is closed while its screen is not open.
 */
public class RoomDismissedEvent {
}
