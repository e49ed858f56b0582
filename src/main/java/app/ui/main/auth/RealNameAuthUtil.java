package app.ui.main.auth;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Starts the real-name verification (the name and ID number form of /me/name_verify) from an activity.
 */
public final class RealNameAuthUtil {

    public static final String NAME_VERIFY_ROUTE = "/me/name_verify";

    private RealNameAuthUtil() {
    }

    public static void startAuth(Activity activity) {
        ARouter.getInstance().build(NAME_VERIFY_ROUTE).navigation(activity);
    }
}
