package app.floatwindow.room;

/**
 * The minimised voice room's floating window; none is shown in this build, so there is nothing to
 * take down.
 */
public final class RoomFloatWindowManager {

    private static final RoomFloatWindowManager INSTANCE = new RoomFloatWindowManager();

    private RoomFloatWindowManager() {
    }

    public static RoomFloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void dismiss() {
    }
}
