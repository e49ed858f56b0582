package app.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSONObject by chained put calls: JSONObjectBuilder.build().put(k, v).create().
 * A null value leaves the key out.
 */
public final class JSONObjectBuilder {
    private final JSONObject json = new JSONObject();

    private JSONObjectBuilder() {
    }

    public static JSONObjectBuilder build() {
        return new JSONObjectBuilder();
    }

    public JSONObjectBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSONObject create() {
        return json;
    }
}
