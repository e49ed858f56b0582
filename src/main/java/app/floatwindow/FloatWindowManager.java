package app.floatwindow;

/**
 * The app's floating window over other screens; none is shown in this build, so there is nothing to
 * take down.
 */
public final class FloatWindowManager {

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void dismiss() {
    }
}
