package common;

import android.content.Context;

/**
 * dp to pixel conversion with the display's density.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * Rounded to the nearest pixel: 200dp at density 2.0 is 400px.
     */
    /** Same as dp2px. */
    /** Pixels to density-independent pixels, rounded. */
    public static int px2dip(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** Width of the display in pixels. */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** dp in pixels on the system's display density (no context at hand). */
    public static int dpToPx(int dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
