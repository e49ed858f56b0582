package app.bindphone;

import org.greenrobot.eventbus.EventBus;

/**
 * The event bus of the voice-room screens, apart from the app's default bus: e.g. the room list
 * posts the pure-mode flag (a Boolean) on it whenever it changes.
 */
public class RoomEventBus extends EventBus {

    private static final RoomEventBus INSTANCE = new RoomEventBus();

    public static RoomEventBus getInstance() {
        return INSTANCE;
    }
}
