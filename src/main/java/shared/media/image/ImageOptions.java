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

    /** The address to load: a null address becomes empty (nothing is loaded), else it is trimmed. */
    public static String formatUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** Options of an avatar: the default avatar while loading and when the load fails. */
    public static ImageLoader.ImageLoadOptions avatarOptions() {
        return new ImageLoader.ImageLoadOptions(cn.lannenia.peanut.R.drawable.icon_avatar_default,
                cn.lannenia.peanut.R.drawable.icon_avatar_default);
    }

    /** Options of an avatar's frame: nothing while loading or on failure. */
    public static ImageLoader.ImageLoadOptions dressOptions() {
        return ImageLoader.ImageLoadOptions.create();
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
