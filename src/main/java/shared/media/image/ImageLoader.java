package shared.media.image;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * Image loading of the app (over Glide); ImageLoader2 does the loading with these options.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader instance() {
        return INSTANCE;
    }

    /** Loads url into view without options (ImageLoader2 does the loading). */
    public void loadImage(android.content.Context context, ImageView view, String url) {
        app.image.ImageLoader2.getInstance().load(context, view, url, null);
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
