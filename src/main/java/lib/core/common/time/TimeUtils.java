package lib.core.common.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times (ms since the epoch) as text. */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** The time in the SimpleDateFormat pattern given, e.g. "HH:mm". */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }
}
