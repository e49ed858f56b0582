package lib.app.common.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates written as text.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** The moment millis (ms since the epoch) in the device's time zone, written with pattern. */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
