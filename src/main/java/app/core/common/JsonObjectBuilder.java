package app.core.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSONObject one key at a time.
 */
public final class JsonObjectBuilder {
    private final JSONObject object = new JSONObject();

    private JsonObjectBuilder() {
    }

    public static JsonObjectBuilder create() {
        return new JsonObjectBuilder();
    }

    /** The same as create (the name the gift suit page calls). */
    public static JsonObjectBuilder newInstance() {
        return create();
    }

    public JsonObjectBuilder put(String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
        return this;
    }

    public JSONObject build() {
        return object;
    }
}
