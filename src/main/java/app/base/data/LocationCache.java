/*
 * Keeps a single instance over a private preferences file named location_cache, where save stores
 * the last city level id and both coordinates as strings.
 */
package app.base.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last located city and position, kept across starts.
 */
public final class LocationCache {

    private static LocationCache instance;

    private final SharedPreferences preferences;

    private LocationCache(Context context) {
        preferences = context.getSharedPreferences("location_cache", Context.MODE_PRIVATE);
    }

    public static synchronized LocationCache getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the long-lived instance
            // holds no activity.
            instance = new LocationCache(context.getApplicationContext());
        }
        return instance;
    }

    public void save(String cityLevelId, String lat, String lon) {
        // The three keys are written in one edit; apply() updates memory at once and writes to
        // disk in the background.
        preferences.edit().putString("city_level_id", cityLevelId).putString("lat", lat).putString("lon", lon).apply();
    }
}
