package app.core.main.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.main.account.UserSession;

/**
 * The params of a request: the common ones that every request carries, and the request's own.
 */
public final class RequestParams {

    private RequestParams() {
    }

    /** The params builder under the name some callers use (RequestParams.Builder()). */
    public static class Builder extends RequestParamsBuilder {
    }

    /**
     * Collects a request's own params; build adds the common params: the session "token" (when a
     * session is saved), "platform" and the app "version". A param put here wins over a common one.
     */
    public static class RequestParamsBuilder {

        private final Map<String, Object> params = new LinkedHashMap<>();

        /** The same builder under the name some callers use (RequestParamsBuilder.Builder()). */
        public static class Builder extends RequestParamsBuilder {
        }

        public RequestParamsBuilder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        /** The same as put. */
        public RequestParamsBuilder add(String key, Object value) {
            return put(key, value);
        }

        public Map<String, Object> build(Context context) {
            Map<String, Object> all = new LinkedHashMap<>();
            String token = UserSession.getToken();
            if (!TextUtils.isEmpty(token)) {
                all.put("token", token);
            }
            all.put("platform", "android");
            String version = versionName(context);
            if (version != null) {
                all.put("version", version);
            }
            all.putAll(params);
            return all;
        }

        /** The same parameters as build. */
        public Map<String, Object> create(Context context) {
            return build(context);
        }

        private static String versionName(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
