package app.bindphone;

import org.greenrobot.eventbus.EventBus;

/**
 * The event bus of the voice-room screens, apart from the app's default bus: e.g. the room list
 * posts the pure-mode flag (a Boolean) on it whenever it changes; and whether sea-turtle games are
 * offered (after the make-friends overview's modes).
 */
public class RoomEventBus extends EventBus {

    public static final RoomEventBus instance = new RoomEventBus();

    private volatile boolean turtleEnabled = true;

    public static RoomEventBus getInstance() {
        return instance;
    }

    /** Whether sea-turtle games are offered (after the make-friends overview's modes). */
    public void setTurtleEnabled(boolean enabled) {
        turtleEnabled = enabled;
    }
}
