package shared.platform.app.util;

import androidx.core.content.ContextCompat;

import cn.lannenia.peanut.MainApplication;

/** The app's resources read outside a screen (in the application's theme). */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(MainApplication.getAppContext(), colorRes);
    }
}
