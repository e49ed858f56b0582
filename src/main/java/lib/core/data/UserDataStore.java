package lib.core.data;

import android.content.Context;

import cn.lannenia.peanut.MainApplication;

/**
 * Data the app keeps on this device: the signed-in user's ("user_data") and the device's own
 * ("local_data"); a logout clears both.
 */
public final class UserDataStore {

    private UserDataStore() {
    }

    public static void clearUserData() {
        clear("user_data");
    }

    public static void clearLocalData() {
        clear("local_data");
    }

    private static void clear(String name) {
        MainApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
