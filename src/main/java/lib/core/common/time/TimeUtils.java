package lib.core.common.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times (ms since the epoch) as text, and dates to and from text. */
public final class TimeUtils {

    /** The form of a date the server sends. */
    public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd";

    private TimeUtils() {
    }

    /** The time in the SimpleDateFormat pattern given, e.g. "HH:mm". */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * The date written in text, read with pattern (an empty pattern: DEFAULT_DATE_PATTERN). Text that
     * is empty or not of that form gives the epoch, never null.
     */
    public static Date string2Date(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return new Date(0);
        }
        String form = pattern == null || pattern.isEmpty() ? DEFAULT_DATE_PATTERN : pattern;
        try {
            Date date = new SimpleDateFormat(form, Locale.getDefault()).parse(text);
            return date != null ? date : new Date(0);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
