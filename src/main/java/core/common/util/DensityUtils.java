/*
 * Converts dp to pixels for a context by delegating to DensityUtil.dip2px.
 */
package core.common.util;

import android.content.Context;

import common.DensityUtil;

/** Sizes in dp as px. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
