package lib.app.main.util;

import androidx.core.content.ContextCompat;

import cn.lannenia.peanut.MainApplication;

/**
 * The app's resources read without a context at hand (through the application).
 */
public final class ResUtil {

    private ResUtil() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(MainApplication.getInstance(), colorRes);
    }

    public static String getString(int stringRes) {
        return MainApplication.getInstance().getString(stringRes);
    }
}
