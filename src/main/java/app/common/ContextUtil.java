package app.common;

import android.content.Context;

import cn.lannenia.peanut.MainApplication;

/**
 * The application context, for code that holds no context of its own.
 */
public final class ContextUtil {

    private ContextUtil() {
    }

    public static Context getContext() {
        return MainApplication.getAppContext();
    }
}
