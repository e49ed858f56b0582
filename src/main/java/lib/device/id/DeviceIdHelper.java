package lib.device.id;

import android.provider.Settings;

import cn.lannenia.peanut.MainApplication;

/**
 * The device's id as the app reports it (dfid): the system's ANDROID_ID, "" when there is none.
 */
public final class DeviceIdHelper {

    private DeviceIdHelper() {
    }

    public static String getDfid() {
        String id = Settings.Secure.getString(MainApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
