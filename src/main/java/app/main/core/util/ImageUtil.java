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

    /** How small icons (a room type's mark) are shown: whole, centred, nothing while loading. */
    public static shared.media.image.ImageLoader.ImageLoadOptions iconOptions() {
        return shared.media.image.ImageLoader.ImageLoadOptions.create()
                .setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
    }

    /** Load options of an avatar (as ResUtil gives them). */
    public static shared.media.image.ImageLoader.ImageLoadOptions avatarOptions() {
        return lib.app.main.util.ResUtil.avatarOptions();
    }

    /** The drawable of resId in context's theme. */
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
