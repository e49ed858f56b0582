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

    /**
     * A length in milliseconds (a voice clip) as "mm:ss", whole seconds rounded up, so that a
     * countdown shows 00:01 until it ends; a negative length is 0. For example 14200 gives "00:15".
     */
    public static String format(long millis) {
        long s = (Math.max(millis, 0L) + 999L) / 1000L;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
