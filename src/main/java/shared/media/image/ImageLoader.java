package shared.media.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import app.image.ImageLoader2;

/**
 * Image loading of the app (over Glide); ImageLoader2 does the loading with these options.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Loads url into view with the options (through ImageLoader2). */
    public void loadImageWithOptions(Context context, ImageView view, String url, ImageLoadOptions options) {
        ImageLoader2.getInstance().load(context, view, url, options);
    }

    /**
     * How one image is shown: placeholder while loading, image on error (0 = none), scale type
     * of the target view (null = the view's own).
     */
    public static class ImageLoadOptions {
        @DrawableRes
        public int placeholder;
        @DrawableRes
        public int error;
        public ImageView.ScaleType scaleType;

        public ImageLoadOptions(@DrawableRes int placeholder, @DrawableRes int error) {
            this.placeholder = placeholder;
            this.error = error;
        }

        /**
         * Options with no placeholder and no error image.
         */
        public static ImageLoadOptions create() {
            return new ImageLoadOptions(0, 0);
        }

        public ImageLoadOptions setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }
}
