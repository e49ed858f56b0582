package app.common;

import android.os.SystemClock;

/**
 * Decides whether back may leave the app at once: a second back within two seconds of the last
 * one does; any other asks first.
 */
public final class BackPressChecker {

    private static final long INTERVAL = 2000L;

    private static long lastPress;

    private BackPressChecker() {
    }

    public static boolean canExit() {
        long now = SystemClock.elapsedRealtime();
        boolean quickSecond = lastPress != 0 && now - lastPress < INTERVAL;
        lastPress = now;
        return quickSecond;
    }
}
