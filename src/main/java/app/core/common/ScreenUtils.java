package app.core.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Screen and window helpers.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Whether a window can be shown on the context: false for null and for an activity that is
     * finishing or destroyed. A context that wraps no activity counts as valid.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Whether the context is (or wraps) an activity that is neither finishing nor destroyed; false
     * for null and for a context without an activity.
     */
    /** The same as isActivityValid. */
    public static boolean isActivityAlive(Context context) {
        return isActivityValid(context);
    }

    public static boolean isActivityValid(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                break;
            }
            c = base;
        }
        return c instanceof Activity && isContextValid(c);
    }

    /**
     * Height of the status bar in px, from the system dimension; 0 where the system has none.
     */
    /** The same as getStatusBarHeight. */
    public static int statusBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether a service of this app with the given class name is running.
     */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
