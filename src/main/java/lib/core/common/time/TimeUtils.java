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

    /** The time as "MM-dd HH:mm" in its own year, else "yyyy-MM-dd HH:mm". */
    public static String formatTime(long timeMillis) {
        return format(timeMillis, sameYear(timeMillis) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /**
     * How long ago the time was: "刚刚" within a minute, "N分钟前" within an hour, "N小时前" within a
     * day, else the date ("MM-dd" in its own year, "yyyy-MM-dd" before).
     */
    public static String formatRelativeTime(long timeMillis) {
        long ago = System.currentTimeMillis() - timeMillis;
        if (ago < 60_000L) {
            return "刚刚";
        }
        if (ago < 3_600_000L) {
            return ago / 60_000L + "分钟前";
        }
        if (ago < 86_400_000L) {
            return ago / 3_600_000L + "小时前";
        }
        return format(timeMillis, sameYear(timeMillis) ? "MM-dd" : DEFAULT_DATE_PATTERN);
    }

    private static boolean sameYear(long timeMillis) {
        return format(timeMillis, "yyyy").equals(format(System.currentTimeMillis(), "yyyy"));
    }
}
