package app.common.track;

import android.content.Context;

import app.common.Logger;

/**
 * Statistics of the app: page views and clicks, each an event id on a page id. Here they go to
 * the debug log; no statistics service is contacted.
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void trackView(Context context, long eventId, int pageId) {
        Logger.log(TAG, "view " + eventId + " page " + pageId);
    }

    public static void trackEvent(Context context, long eventId, int pageId) {
        Logger.log(TAG, "event " + eventId + " page " + pageId);
    }

    public static void trackClick(Context context, long eventId, int pageId) {
        Logger.log(TAG, "click " + eventId + " page " + pageId);
    }

    /** An event with its arguments (a JSON text). */
    public static void track(Context context, long eventId, int pageId, String args) {
        Logger.log(TAG, "event " + eventId + " page " + pageId + " " + args);
    }
}
