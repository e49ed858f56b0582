package app.util.log;

import android.util.Log;

/**
 * Warnings of the MVP bases (a presenter that could not be built, ...).
 */
public final class LogUtil {
    public static final String TAG = "peanut";

    private LogUtil() {
    }

    public static void log(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
