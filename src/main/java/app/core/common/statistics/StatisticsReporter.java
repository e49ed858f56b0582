package app.core.common.statistics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * The parameters of a page's events: event_id and page_id, with the fields of trackParams (a
     * JSON object; ignored when null or not JSON).
     */
    public static JSONObject buildParams(long eventId, int pageId, String trackParams) {
        JSONObject params = new JSONObject();
        try {
            if (trackParams != null && !trackParams.isEmpty()) {
                params = new JSONObject(trackParams);
            }
        } catch (JSONException notJson) {
            params = new JSONObject();
        }
        try {
            params.put("event_id", eventId);
            params.put("page_id", pageId);
        } catch (JSONException ignored) {
            // keys are not null
        }
        return params;
    }
}
