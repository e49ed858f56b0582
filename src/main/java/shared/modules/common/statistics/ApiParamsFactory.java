package shared.modules.common.statistics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.Logger;

/**
 * Statistics params of a page (event id and page id) and single statistics events. Events go to
 * the debug log; no statistics service is contacted.
 */
public final class ApiParamsFactory {
    private static final String TAG = "ApiParamsFactory";

    private ApiParamsFactory() {
    }

    public static JSONObject createParams(long eventId, int pageId) {
        JSONObject json = new JSONObject();
        try {
            json.put("event_id", eventId);
            json.put("page_id", pageId);
        } catch (JSONException e) {
            // keys and values are never null
        }
        return json;
    }

    public static void trackEvent(Context context, String name, long eventId, int pageId, int count,
                                  String extra, String args) {
        Logger.log(TAG, name + " " + eventId + " page " + pageId + " x" + count + " " + extra + " " + args);
    }
}
