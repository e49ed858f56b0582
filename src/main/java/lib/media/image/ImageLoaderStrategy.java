package lib.media.image;

import android.widget.ImageView;

import shared.media.image.ImageOptions;

/** The options of an image load: placeholder, error image (0 = none) and the view's scale type. */
public final class ImageLoaderStrategy {

    private ImageLoaderStrategy() {
    }

    public static class Options extends ImageOptions.Builder {
        public Options(int placeholder, int error, ImageView.ScaleType scaleType) {
            super(placeholder, error, scaleType);
        }
    }
}
