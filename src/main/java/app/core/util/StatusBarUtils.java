package app.core.util;

import android.content.Context;

import app.core.common.ScreenUtils;

/** The status bar of the screen. */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Its height in px (0 when the system names none). */
    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }
}
