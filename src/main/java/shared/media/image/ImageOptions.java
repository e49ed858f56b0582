package shared.media.image;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * Options of one image load, built by ImageOptions.Builder: placeholder while loading, image on
 * error (0 = none), and optionally the scale type of the target view.
 */
public final class ImageOptions {

    private ImageOptions() {
    }

    public static class Builder {
        public final ImageLoader.ImageLoadOptions options;

        public Builder(@DrawableRes int placeholder, @DrawableRes int error) {
            options = new ImageLoader.ImageLoadOptions(placeholder, error);
        }

        public Builder(@DrawableRes int placeholder, @DrawableRes int error, ImageView.ScaleType scaleType) {
            this(placeholder, error);
            options.setScaleType(scaleType);
        }

        public Builder setScaleType(ImageView.ScaleType scaleType) {
            options.setScaleType(scaleType);
            return this;
        }
    }
}
