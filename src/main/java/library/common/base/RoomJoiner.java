package library.common.base;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Holds no state: gives the application context of the running process, for code that has no
 * Context of its own (message summaries, for example).
 */
public final class RoomJoiner {

    private RoomJoiner() {
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    /** The same application context, by the name the invite cards call. */
    public static Context getAppContext() {
        return getContext();
    }
}
