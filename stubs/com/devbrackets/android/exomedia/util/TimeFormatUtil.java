// Stands in for com.devbrackets.android.exomedia.util.TimeFormatUtil of ExoMedia 4.x (only 5.0.0 is served, without
// this class): a time in milliseconds as the text a player's time label shows.
package com.devbrackets.android.exomedia.util;

import java.util.Locale;

public final class TimeFormatUtil {
    private TimeFormatUtil() {
    }

    /** "mm:ss", or "h:mm:ss" from an hour on; negative times count as 0. */
    public static String formatMs(long milliseconds) {
        long seconds = Math.max(milliseconds, 0L) / 1000L;
        long hours = seconds / 3600L;
        long minutes = (seconds % 3600L) / 60L;
        long secs = seconds % 60L;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
