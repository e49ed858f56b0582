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
}
