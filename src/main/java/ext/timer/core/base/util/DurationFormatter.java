package ext.timer.core.base.util;

import java.util.Locale;

/**
 * Durations written as a countdown clock.
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    /**
     * A duration in ms as HH:mm:ss (hours may pass 24), e.g. 90 000 gives "00:01:30". Partial
     * seconds are dropped; a negative duration reads as 0.
     */
    public static String format(long durationMs) {
        long seconds = Math.max(0, durationMs) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
