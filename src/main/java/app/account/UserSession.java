package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lannenia.peanut.MainApplication;

/**
 * The signed-in user's session, kept in SharedPreferences so that it outlives the process.
 */
public class UserSession {

    private static final String PREFS = "user_session";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The token of the saved session, or null when nobody is signed in.
     */
    public static String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }
}
