package app.core.common.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import cn.lannenia.peanut.MainApplication;

/**
 * Short toasts. An empty message or a missing context shows nothing.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    /** A short toast at the default place, over the application. */
    public static void show(String msg) {
        Context context = cn.lannenia.peanut.MainApplication.getAppContext();
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** A short toast at the default place. */
    public static void show(Context context, CharSequence msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** A string resource of the app, at the default place. */
    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    /**
     * Shows a string resource of the app, at the bottom.
     */
    public static void show(int resId) {
        Context context = cn.lannenia.peanut.MainApplication.getInstance();
        if (context == null) {
            return;
        }
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * @param gravity window gravity of the toast, e.g. Gravity.CENTER
     */
    public static void show(Context context, String msg, int gravity) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }


    /** The same as show(context, msg, gravity): a toast at the window gravity given. */
    public static void showAtGravity(Context context, String msg, int gravity) {
        show(context, msg, gravity);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    /**
     * The same toast as show(String).
     */
    public static void showToast(String msg) {
        show(msg);
    }

    /**
     * The toast of the string resource resId, as showToastRes.
     */
    public static void showToast(int resId) {
        showToastRes(resId);
    }

    /**
     * showToast of the string resource resId.
     */
    public static void showToastRes(int resId) {
        MainApplication app = MainApplication.getInstance();
        if (app != null) {
            showToast(app.getString(resId));
        }
    }
}
