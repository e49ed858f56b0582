package app.common.track;

import android.content.Context;

import androidx.fragment.app.Fragment;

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

    /** An event known by its name (such as "chat_live"). */
    public static void trackEvent(Context context, String name) {
        Logger.log(TAG, "event " + name);
    }

    public static void trackEvent(Context context, long eventId, int pageId) {
        Logger.log(TAG, "event " + eventId + " page " + pageId);
    }

    /** A view came into sight (an exposure); the id is an event id. */
    public static void trackExposure(Context context, int eventId, int pageId) {
        Logger.log(TAG, "exposure " + eventId + " page " + pageId);
    }

    /** A view came into sight (an exposure). */
    public static void trackExposure(Context context, long eventId, int pageId) {
        Logger.log(TAG, "exposure " + eventId + " page " + pageId);
    }

    /** A view came into sight, with arguments (a JSON text). */
    public static void trackExposure(Context context, long eventId, int pageId, String args) {
        Logger.log(TAG, "exposure " + eventId + " page " + pageId + " " + args);
    }

    /** A click; the id is an event id. */
    public static void trackClick(Context context, int eventId, int pageId) {
        Logger.log(TAG, "click " + eventId + " page " + pageId);
    }

    public static void trackClick(Context context, long eventId, int pageId) {
        Logger.log(TAG, "click " + eventId + " page " + pageId);
    }

    /** A page (its page id) comes on screen; eventId names the page's view. */
    public static void trackPageStart(Context context, long eventId, int pageId) {
        Logger.log(TAG, "page start " + eventId + " page " + pageId);
    }

    /** A fragment's page comes on screen. */
    public static void trackPageStart(Fragment page, long eventId, int pageId) {
        Logger.log(TAG, "page start " + eventId + " page " + pageId + " " + page.getClass().getSimpleName());
    }

    /** A fragment's page leaves the screen. */
    public static void trackPageEnd(Fragment page, long eventId, int pageId) {
        Logger.log(TAG, "page end " + eventId + " page " + pageId + " " + page.getClass().getSimpleName());
    }

    /** An event of the page named pageName. */
    public static void track(String pageName, long eventId, int pageId) {
        Logger.log(TAG, "event " + eventId + " page " + pageId + " " + pageName);
    }

    /** A page leaves the screen. */
    public static void trackPageEnd(Context context, long eventId, int pageId) {
        Logger.log(TAG, "page end " + eventId + " page " + pageId);
    }

    /** A fragment's page is shown again (resumeTrack) or hidden (pauseTrack). */
    public static void resumeTrack(Object page, long eventId, int pageId) {
        Logger.log(TAG, "resume " + eventId + " page " + pageId + " " + page.getClass().getSimpleName());
    }

    public static void pauseTrack(Object page, long eventId, int pageId) {
        Logger.log(TAG, "pause " + eventId + " page " + pageId + " " + page.getClass().getSimpleName());
    }

    /** Something was shown to the user on a page (an exposure), with its tag and arguments. */
    public static void onExposure(Object page, long eventId, int pageId, String tag, String args) {
        Logger.log(TAG, "exposure " + eventId + " page " + pageId + " " + tag + " " + args);
    }

    /** A click with its arguments (a JSON text). */
    public static void onClick(Context context, long eventId, int pageId, String args) {
        Logger.log(TAG, "click " + eventId + " page " + pageId + " " + args);
    }

    /** An event with its arguments (a JSON text). */
    public static void sendEvent(Context context, long eventId, int pageId, String args) {
        track(context, eventId, pageId, args);
    }

    /** An event with its arguments (a JSON text). */
    public static void trackEvent(Context context, long eventId, int pageId, String args) {
        track(context, eventId, pageId, args);
    }

    /** A page (a fragment) shown or hidden, with its tag and arguments. */
    public static void trackPageEvent(Object page, long eventId, int pageId, String tag, String args) {
        Logger.log(TAG, "page " + eventId + " page " + pageId + " " + page.getClass().getSimpleName() + " " + tag + " " + args);
    }

    /** An event without arguments. */
    public static void track(Context context, long eventId, int pageId) {
        Logger.log(TAG, "event " + eventId + " page " + pageId);
    }

    /** An event with its arguments (a JSON text). */
    public static void track(Context context, long eventId, int pageId, String args) {
        Logger.log(TAG, "event " + eventId + " page " + pageId + " " + args);
    }

    /** An event with its source, its arguments and its extension. */
    public static void track(Context context, long eventId, int pageId, String source, String args, String extend) {
        Logger.log(TAG, "event " + eventId + " page " + pageId + " " + source + " " + args + " " + extend);
    }

    /** A page view with its arguments (a JSON text); the id is an event id. */
    public static void trackView(Context context, int eventId, int pageId, String args) {
        Logger.log(TAG, "view " + eventId + " page " + pageId + " " + args);
    }

    /** A page view with its arguments (a JSON text); the id is a user id. */
    public static void trackView(Context context, long userId, int pageId, String args) {
        Logger.log(TAG, "view user " + userId + " page " + pageId + " " + args);
    }

    /** A click with its arguments (a JSON text); the id is an event id. */
    public static void trackClick(Context context, int eventId, int pageId, String args) {
        Logger.log(TAG, "click " + eventId + " page " + pageId + " " + args);
    }

    /** A click with its arguments (a JSON text); the id is a user id. */
    public static void trackClick(Context context, long userId, int pageId, String args) {
        Logger.log(TAG, "click user " + userId + " page " + pageId + " " + args);
    }

    /** A page (a fragment) is showing: its exposure starts. */
    public static void trackExposure(Fragment page, long eventId, int pageId) {
        Logger.log(TAG, "exposure " + eventId + " page " + pageId + " " + page.getClass().getSimpleName());
    }

    /** An event of a page (a fragment), such as the end of its exposure. */
    public static void trackEvent(Fragment page, long eventId, int pageId) {
        Logger.log(TAG, "event " + eventId + " page " + pageId + " " + page.getClass().getSimpleName());
    }

    /** Where the user came from when a link opened a screen over the given activity. */
    public static void trackJumpFrom(Context context, String jumpFrom) {
        Logger.log(TAG, "jump from " + jumpFrom + " over " + (context == null ? "none" : context.getClass().getSimpleName()));
    }

    /** A page (fragment) was left: its event, the page, a source and arguments (a JSON text). */
    public static void trackPageEvent(Fragment page, long eventId, int pageId, String source, String args) {
        Logger.log(TAG, "page out " + page.getClass().getSimpleName() + " " + eventId + " page " + pageId + " "
                + source + " " + args);
    }

    /** A page (fragment) was shown: its event, the page, a source and arguments (a JSON text). */
    public static void trackEvent(Fragment page, long eventId, int pageId, String source, String args) {
        Logger.log(TAG, "page in " + page.getClass().getSimpleName() + " " + eventId + " page " + pageId + " "
                + source + " " + args);
    }

    /** The page a room was entered from (e.g. "recommend"). */
    public static void reportPage(Context context, String page) {
        Logger.log(TAG, "from page " + page);
    }

    /** A search for keyword. */
    /** A page became visible (as trackPageStart). */
    public static void trackResume(Context context, long eventId, int pageId) {
        trackPageStart(context, eventId, pageId);
    }

    /** A page stopped being visible (as trackPageEnd). */
    public static void trackPause(Context context, long eventId, int pageId) {
        trackPageEnd(context, eventId, pageId);
    }

    public static void trackSearch(Context context, String keyword) {
        Logger.log(TAG, "search " + keyword);
    }
}
