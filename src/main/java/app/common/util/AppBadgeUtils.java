package app.common.util;

import android.content.Context;
import android.content.Intent;

/**
 * Sets the count shown on the app's launcher icon, by the badge broadcast that launchers with
 * icon badges listen for.
 */
public final class AppBadgeUtils {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private static final AppBadgeUtils INSTANCE = new AppBadgeUtils();

    private AppBadgeUtils() {
    }

    public static AppBadgeUtils getInstance() {
        return INSTANCE;
    }

    /**
     * launcherClassName names the launcher activity, whose icon carries the badge. A count below 0
     * is sent as 0.
     */
    public void setBadgeCount(Context context, int count, String launcherClassName) {
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }
}
