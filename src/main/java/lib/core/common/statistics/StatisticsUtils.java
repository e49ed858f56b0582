package lib.core.common.statistics;

import org.json.JSONException;
import org.json.JSONObject;

import shared.modules.common.statistics.ApiParamsFactory;

/**
 * Statistics params of a page: its event id and page id, and optionally the args that go with
 * them (ApiParamsFactory's form).
 */
public final class StatisticsUtils {

    /** Page ids of the statistics modules ("md"). */
    public static final class md {
        public static final int md_6 = 6;

        private md() {
        }
    }

    private StatisticsUtils() {
    }

    public static JSONObject buildJSON(long eventId, int pageId) {
        return ApiParamsFactory.createParams(eventId, pageId);
    }

    public static JSONObject buildJSONObject(long eventId, int pageId) {
        return ApiParamsFactory.createParams(eventId, pageId);
    }

    /** The params with args (a JSON text, or plain text) under "args"; null or empty args are left out. */
    public static JSONObject buildJSONObject(long eventId, int pageId, String args) {
        JSONObject json = ApiParamsFactory.createParams(eventId, pageId);
        if (args != null && !args.isEmpty()) {
            try {
                json.put("args", args);
            } catch (JSONException e) {
                // the key is never null
            }
        }
        return json;
    }
}
