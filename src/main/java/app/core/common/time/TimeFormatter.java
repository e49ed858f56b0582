package app.core.common.time;

import java.util.Locale;

/**
 * Formats times for labels.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * A count of seconds as "HH:mm:ss" (hours not wrapped at a day); a negative count is 0.
     * For example 3725 gives "01:02:05".
     */
    public static String format(int seconds) {
        int s = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }
}
