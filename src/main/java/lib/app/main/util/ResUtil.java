package lib.app.main.util;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.lannenia.peanut.MainApplication;
import shared.media.image.ImageOptions;

/**
 * The app's resources read without a context at hand (through the application).
 */
public final class ResUtil {

    private ResUtil() {
    }

    /** Tells the user of a failed request: the error's message, else a general one. */
    public static void showError(common.net.error.ApiError error) {
        String message = error == null ? null : error.getMessage();
        app.core.common.toast.ToastUtil.show(android.text.TextUtils.isEmpty(message) ? "网络异常，请稍后重试" : message);
    }

    /** dp in pixels on this screen. */
    public static int dp2px(int dp) {
        return Math.round(dp * MainApplication.getInstance().getResources().getDisplayMetrics().density);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(MainApplication.getInstance(), colorRes);
    }

    /** Plain options: no placeholder or error image; the caller may set a scale type. */
    public static ImageOptions.Builder createImageOptions() {
        return new ImageOptions.Builder(0, 0);
    }

    /** Options of an icon: no placeholder or error image, centred inside its view. */
    public static ImageOptions.Builder iconImageOptions() {
        return new ImageOptions.Builder(0, 0, ImageView.ScaleType.CENTER_INSIDE);
    }

    /** Options with the given placeholder and error images, cropped to fill the view. */
    public static ImageOptions.Builder imageOptions(int placeholder, int error) {
        return new ImageOptions.Builder(placeholder, error, ImageView.ScaleType.CENTER_CROP);
    }

    /** Options of an avatar: the default avatar as placeholder and error image, cropped to fill the view. */
    public static ImageOptions.Builder getAvatarOptions() {
        return imageOptions(cn.lannenia.peanut.R.drawable.icon_avatar_default, cn.lannenia.peanut.R.drawable.icon_avatar_default);
    }

    /**
     * The address to load an image from: a full URL as it is, a path the server gives (no scheme)
     * on the app's server (ApiRequestBuilder's base URL); null or empty gives "".
     */
    public static String formatImageUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.contains("://")) {
            return trimmed;
        }
        String base = app.common.http.request.ApiRequestBuilder.getInstance().getBaseUrl();
        return base + (trimmed.startsWith("/") ? trimmed.substring(1) : trimmed);
    }

    /** The URL of an avatar-sized copy of the avatar at url. */
    public static String avatarUrl(String url) {
        return app.ui.util.ChatRoomUtilsKt.getThumbnailUrl(url);
    }

    /** Load options of an avatar: the default avatar as placeholder and error image, cropped to fill. */
    public static shared.media.image.ImageLoader.ImageLoadOptions avatarOptions() {
        return getAvatarOptions().options;
    }

    /** A short toast of msg; nothing for none. */
    public static void showToast(String msg) {
        if (msg != null && !msg.isEmpty()) {
            app.core.common.toast.ToastUtil.showToast(msg);
        }
    }

    public static String getString(int stringRes) {
        return MainApplication.getInstance().getString(stringRes);
    }

    /** Options of a banner's or cover's picture: the default placeholder and error image, cropped to fill. */
    public static shared.media.image.ImageLoader.ImageLoadOptions defaultImageOptions() {
        return new shared.media.image.ImageLoader.ImageLoadOptions(cn.lannenia.peanut.R.drawable.svg_default_bg, cn.lannenia.peanut.R.drawable.svg_default_bg,
                ImageView.ScaleType.CENTER_CROP);
    }

    /** A colour written as "#RRGGBB" or "#AARRGGBB" (the '#' may be left out); black when it is not one. */
    public static int parseColor(String color) {
        if (color == null || color.isEmpty()) {
            return android.graphics.Color.BLACK;
        }
        try {
            return android.graphics.Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return android.graphics.Color.BLACK;
        }
    }
}
