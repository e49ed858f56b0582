package lib.core.common;

import android.os.Build;

/**
 * Facts about the device's system.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    /** The Android release, e.g. "14". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
