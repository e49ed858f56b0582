package shared.media.image;

import android.widget.ImageView;

/**
 * How ImageLoader shows one image: placeholder and error drawables (0: none) and scale type.
 */
public final class ImageOptions {

    private ImageOptions() {
    }

    public static class Builder {
        final ImageLoader.ImageLoadOptions options;

        /** The placeholder and error images, the view's own scale type. */
        public Builder(int placeholder, int error) {
            options = new ImageLoader.ImageLoadOptions(placeholder, error);
        }

        public Builder(int placeholder, int error, ImageView.ScaleType scaleType) {
            options = new ImageLoader.ImageLoadOptions(placeholder, error).setScaleType(scaleType);
        }
    }
}
