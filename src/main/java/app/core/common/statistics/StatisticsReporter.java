package app.core.common.statistics;

import android.content.Context;

import app.common.Logger;

/**
 * Reports of the app's statistics (an event on a page, with its extra data). Here they go to the
 * debug log; no statistics service is contacted.
 */
public final class StatisticsReporter {
    private static final String TAG = "StatisticsReporter";

    private StatisticsReporter() {
    }

    public static void report(Context context, String action, long eventId, int pageId, int position, String args, String extend) {
        Logger.log(TAG, action + " " + eventId + " page " + pageId + " pos " + position + " " + args + " " + extend);
    }
}
