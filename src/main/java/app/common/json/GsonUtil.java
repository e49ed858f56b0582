package app.common.json;

import com.google.gson.Gson;

/**
 * One shared Gson for turning beans into JSON text.
 */
public final class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** The same as toJson. */
    public static String objToJsonString(Object value) {
        return GSON.toJson(value);
    }

    /** The bean of json, null when json is not a bean of that type. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (com.google.gson.JsonParseException e) {
            return null;
        }
    }
}
