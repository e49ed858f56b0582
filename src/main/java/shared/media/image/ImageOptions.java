package shared.media.image;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.lannenia.peanut.MainApplication;

/**
 * Options of one image load, built by ImageOptions.Builder: placeholder while loading, image on
 * error (0 = none), and optionally the scale type of the target view.
 */
public final class ImageOptions {

    private ImageOptions() {
    }

    /** dp in pixels on this screen. */
    public static int dp2px(int dp) {
        return Math.round(dp * MainApplication.getAppContext().getResources().getDisplayMetrics().density);
    }

    /** An avatar's address as loaded (the address itself; empty for none). */
    public static String avatarUrl(String avatar) {
        return avatar == null ? "" : avatar;
    }

    /** Options of an avatar: no placeholder or error image, cropped to the view. */
    public static Builder avatarOptions() {
        return new Builder(0, 0, ImageView.ScaleType.CENTER_CROP);
    }

    /** A colour written as #RRGGBB or #AARRGGBB; transparent when absent or unreadable. */
    public static int parseColor(String color) {
        if (color == null || color.trim().isEmpty()) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    /** The colour of a resource. */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(MainApplication.getAppContext(), colorRes);
    }

    /** A short toast of message over the screen of fragment (nothing once it has left it). */
    public static void showToast(Fragment fragment, String message) {
        Context context = fragment == null ? null : fragment.getContext();
        if (context != null && message != null && !message.isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** The address to load: a null address becomes empty (nothing is loaded), else it is trimmed. */
    public static String formatUrl(String url) {
        return url == null ? "" : url.trim();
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
