package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Small values kept across starts (counters, dates, flags) in SharedPreferences. init(context)
 * must run first, when the application starts. A number is read back as the type asked for,
 * whichever of int and long it was put as.
 */
public final class CacheUtil {

    private static final String PREFS = "cache";

    private static SharedPreferences prefs;

    private CacheUtil() {
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 0 when absent.
     */
    public static long getLong(String key) {
        Object value = prefs().getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    /**
     * 0 when absent.
     */
    public static int getInt(String key) {
        Object value = prefs().getAll().get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Object value = prefs().getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * null when absent.
     */
    public static String getString(String key) {
        Object value = prefs().getAll().get(key);
        return value instanceof String ? (String) value : null;
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** An object kept as JSON; null when absent or unreadable as clazz. */
    public static <T> T get(String key, Class<T> clazz) {
        Object value = prefs().getAll().get(key);
        if (!(value instanceof String)) {
            return null;
        }
        try {
            return new Gson().fromJson((String) value, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** Keeps an object as JSON. */
    public static void put(String key, Object value) {
        prefs().edit().putString(key, new Gson().toJson(value)).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("CacheUtil.init(context) has not been called");
        }
        return prefs;
    }
}
