package lib.app.main.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small view helpers.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /**
     * The typeface for digits (codes, counters): the platform's monospace face, so digits line up.
     */
    public static Typeface getDigitTypeface(Context context) {
        return Typeface.MONOSPACE;
    }

    /**
     * Hides the soft keyboard of view's window.
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A colour of the app's resources. */
    public static int getColor(int colorRes) {
        return androidx.core.content.ContextCompat.getColor(cn.lannenia.peanut.MainApplication.getAppContext(), colorRes);
    }

    /** A short toast of the string res, over fragment's context (the application's when detached). */
    public static void showToast(androidx.fragment.app.Fragment fragment, int res) {
        app.ui.util.ChatRoomUtilsKt.showToast(fragment != null ? fragment.getContext() : null, res);
    }

    /** The URL of a small (avatar-sized) copy of the image at url. */
    public static String getThumbnailUrl(String url) {
        return app.ui.util.ChatRoomUtilsKt.getThumbnailUrl(url);
    }

    /** Image options with no placeholder and no error image. */
    public static shared.media.image.ImageLoader.ImageLoadOptions createEmptyOptions() {
        return app.ui.util.ChatRoomUtilsKt.createEmptyOptions();
    }

    /** A short toast of text. */
    public static void showToast(String text) {
        app.core.common.toast.ToastUtil.show(text);
    }

    /** dp in pixels of the screen's density, rounded. */
    public static int dpToPx(int dp) {
        return app.ui.util.DimensKt.dpToPx(dp);
    }
}
