package app.core.common.json;

import com.google.gson.Gson;

/**
 * JSON helpers over Gson.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /** The object as JSON text (its fields by their names). */
    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
