package app.core.common.json;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.core.common.statistics.StatisticsReporter;

/**
 * JSON helpers over Gson.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * The statistics params of a page: event_id and page_id with the fields of args (a JSON object;
     * ignored when empty or not JSON).
     */
    public static JSONObject createJson(long eventId, int pageId, String args) {
        return StatisticsReporter.buildParams(eventId, pageId, args);
    }

    /** The object as JSON text (its fields by their names). */
    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
