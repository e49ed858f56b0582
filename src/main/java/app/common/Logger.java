package app.common;

import android.util.Log;

/**
 * Debug log of the app.
 */
public final class Logger {
    public static final String TAG = "peanut";

    private Logger() {
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
