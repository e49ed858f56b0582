package app.common.time;

/**
 * The time shown above a chat message and in the recent list, as a notice time
 * (app.core.common.time.TimeFormatter.formatTime): "刚刚", "n分钟前", the hour for today, and so on.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(long timeMillis) {
        return app.core.common.time.TimeFormatter.formatTime(timeMillis);
    }
}
