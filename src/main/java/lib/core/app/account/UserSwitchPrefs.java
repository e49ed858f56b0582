package lib.core.app.account;

import app.common.CacheUtil;

/**
 * The settings screen's debug-info switch, kept on this device until the user logs out.
 */
public final class UserSwitchPrefs {

    private static final String KEY = "user_switch_debug_info";

    private UserSwitchPrefs() {
    }

    public static boolean isOn() {
        return CacheUtil.getBoolean(KEY, false);
    }

    public static void setOn(boolean on) {
        CacheUtil.putBoolean(KEY, on);
    }

    public static void clear() {
        CacheUtil.remove(KEY);
    }
}
