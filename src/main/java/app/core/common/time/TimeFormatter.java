package app.core.common.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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

    /**
     * A countdown in milliseconds (a treasure box's time left) as "mm:ss" of the whole seconds
     * left, "h:mm:ss" from an hour on, as the box header shows it; a negative countdown is 0.
     * For example 150000 gives "02:30".
     */
    public static String formatCountdown(long millis) {
        long s = Math.max(millis, 0L) / 1000L;
        return s >= 3600L
                ? String.format(Locale.US, "%d:%02d:%02d", s / 3600L, s % 3600L / 60L, s % 60L)
                : String.format(Locale.US, "%02d:%02d", s / 60L, s % 60L);
    }

    /**
     * A moment (ms since the epoch) in the SimpleDateFormat pattern given; an empty or null pattern
     * is "yyyy-MM-dd HH:mm".
     */
    public static String format(long timeMillis, String pattern) {
        String p = pattern == null || pattern.isEmpty() ? "yyyy-MM-dd HH:mm" : pattern;
        return new SimpleDateFormat(p, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * The time of a notice (ms since the epoch): "刚刚" within a minute, "n分钟前" within an hour,
     * the hour for today, "昨天" for yesterday, the date for this year, the full date before.
     */
    public static String formatTime(long timeMillis) {
        long ago = System.currentTimeMillis() - timeMillis;
        if (ago >= 0 && ago < 60_000L) {
            return "刚刚";
        }
        if (ago >= 0 && ago < 3_600_000L) {
            return ago / 60_000L + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Date date = new Date(timeMillis);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            }
            if (days == 1) {
                return "昨天";
            }
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * A random day from the date from (inclusive) to the date to (exclusive), both in pattern, as a
     * calendar at its midnight; from itself when the range is empty or a date cannot be read.
     */
    public static Calendar getCalendarBetween(String from, String to, String pattern) {
        long start = parse(from, pattern);
        long end = parse(to, pattern);
        Calendar calendar = Calendar.getInstance();
        long days = (end - start) / 86_400_000L;
        calendar.setTimeInMillis(start + (days > 0 ? (long) new java.util.Random().nextInt((int) days) * 86_400_000L : 0L));
        return calendar;
    }

    /** The moment that text shows in pattern (ms since the epoch), or 0 when it cannot be read. */
    public static long parse(String text, String pattern) {
        if (text == null || pattern == null) {
            return 0L;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            return date == null ? 0L : date.getTime();
        } catch (java.text.ParseException e) {
            return 0L;
        }
    }

    /** Whether someone born at birthMillis is 18 years old today or older. */
    public static boolean isAdult(long birthMillis) {
        Calendar adult = Calendar.getInstance();
        adult.setTimeInMillis(birthMillis);
        adult.add(Calendar.YEAR, 18);
        return !adult.after(Calendar.getInstance());
    }
}
