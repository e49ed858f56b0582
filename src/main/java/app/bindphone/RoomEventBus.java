package app.bindphone;

import app.ui.util.EventBus;

/**
 * The voice-room side's view of the home modes: whether sea-turtle games are offered, and room
 * states posted by the room list (they go out on the app's event bus).
 */
public final class RoomEventBus {

    public static final RoomEventBus instance = new RoomEventBus();

    private volatile boolean turtleEnabled = true;

    private RoomEventBus() {
    }

    public static RoomEventBus getInstance() {
        return instance;
    }

    /** Posts a room state on the app's event bus. */
    public void post(Object event) {
        EventBus.post(event);
    }

    /** Whether sea-turtle games are offered (after the make-friends overview's modes). */
    public void setTurtleEnabled(boolean enabled) {
        turtleEnabled = enabled;
    }

}
