package lib.core.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object a value at a time (statistics payloads, login bodies).
 */
public final class JsonParams {

    private final JSONObject json = new JSONObject();

    private JsonParams() {
    }

    public static JsonParams create() {
        return new JsonParams();
    }

    /** A null key or a value JSON cannot hold (NaN) is left out. */
    public JsonParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // left out
        }
        return this;
    }

    public JSONObject build() {
        return json;
    }
}
