package app.ui.util;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import cn.lannenia.peanut.MainApplication;
import cn.lannenia.peanut.R;
import shared.media.image.ImageLoader;

/**
 * Colours and image options that list rows share.
 */
public final class UiUtil {

    private UiUtil() {
    }

    /** The colour of a resource, read through the application. */
    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(MainApplication.getAppContext(), colorRes);
    }

    /** The default image, shown while an image loads and when it fails. */
    public static ImageLoader.ImageLoadOptions getDefaultPlaceholder() {
        return new ImageLoader.ImageLoadOptions(R.drawable.svg_default_bg, R.drawable.svg_default_bg);
    }
}
