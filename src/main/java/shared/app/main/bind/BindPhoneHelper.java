package shared.app.main.bind;

import android.content.Context;

import app.common.CacheUtil;

/**
 * Whether the signed-in account has a phone number bound, kept across starts; an account made by
 * a phone login has one from the start.
 */
public final class BindPhoneHelper {

    public static final String KEY_PHONE_BOUND = "phone_bound";

    private BindPhoneHelper() {
    }

    /** Keeps whether the signed-in account has a phone bound. */
    public static void update(Context context, boolean bound) {
        CacheUtil.putBoolean(KEY_PHONE_BOUND, bound);
    }
}
