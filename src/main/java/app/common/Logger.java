/*
 * Sends the app's log lines to Android's Log at debug, info, warning or error level, under TAG
 * unless a tag is given.
 */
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
        // String.valueOf logs a null message as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        // Always logs under TAG.
        error(msg);
    }
}
