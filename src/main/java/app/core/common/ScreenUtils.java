package app.core.common;

import android.app.Activity;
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
}
