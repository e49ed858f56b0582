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

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(MainApplication.getInstance(), colorRes);
    }

    /** Options of an icon: no placeholder or error image, centred inside its view. */
    public static ImageOptions.Builder iconImageOptions() {
        return new ImageOptions.Builder(0, 0, ImageView.ScaleType.CENTER_INSIDE);
    }

    /** Options with the given placeholder and error images, cropped to fill the view. */
    public static ImageOptions.Builder imageOptions(int placeholder, int error) {
        return new ImageOptions.Builder(placeholder, error, ImageView.ScaleType.CENTER_CROP);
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
}
