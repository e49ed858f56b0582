package lib.app.common.util;

/**
 * Time spans as text.
 */
public final class TimeUtil {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtil() {
    }

    /**
     * The span from start to end (ms) in days, hours and minutes ("2天5小时"), down to the unit
     * that level names: 3 days, 2 hours, 1 minutes. Units that are 0 are left out, so a span
     * shorter than the finest unit (or a negative one) gives "".
     */
    public static String formatTimeDiff(long start, long end, int level) {
        long diff = end - start;
        if (diff <= 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        long days = diff / DAY;
        if (days > 0) {
            text.append(days).append("天");
        }
        if (level <= 2) {
            long hours = diff % DAY / HOUR;
            if (hours > 0) {
                text.append(hours).append("小时");
            }
        }
        if (level <= 1) {
            long minutes = diff % HOUR / MINUTE;
            if (minutes > 0) {
                text.append(minutes).append("分钟");
            }
        }
        return text.toString();
    }
}
