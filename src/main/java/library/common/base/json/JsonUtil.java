package library.common.base.json;

import com.google.gson.Gson;

/**
 * JSON text to and from beans, field by field (Gson).
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * Throws on text that is not JSON or does not fit the class, so callers can keep what they
     * had; null text gives null.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
