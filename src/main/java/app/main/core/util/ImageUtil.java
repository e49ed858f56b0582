package app.main.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Image helpers of the app's views.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** The drawable of resId in context's theme. */
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
