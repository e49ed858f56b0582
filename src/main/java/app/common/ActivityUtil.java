package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether a context can still show UI.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * True when the context leads to an activity that is neither finishing nor destroyed; false for
     * null and for contexts that belong to no activity.
     */
    public static boolean isAlive(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                break;
            }
            c = base;
        }
        if (!(c instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) c;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
