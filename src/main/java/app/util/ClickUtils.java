package app.util;

import android.os.SystemClock;

/**
 * Tells quick repeated taps apart from single ones.
 */
public final class ClickUtils {

    /** Two taps closer than this count as a double tap. */
    private static final long DOUBLE_CLICK_INTERVAL = 500L;

    private static long lastClickTime;

    private ClickUtils() {
    }

    /**
     * True when this tap comes within the interval of the one before it; each call counts as a tap.
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean doubleClick = lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return doubleClick;
    }

    /** A tap too soon after the one before it, which the caller drops; the same rule as isDoubleClick. */
    public static boolean isFastClick() {
        return isDoubleClick();
    }
}
