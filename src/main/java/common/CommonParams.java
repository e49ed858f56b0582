package common;

import android.content.Context;

import cn.lannenia.peanut.MainApplication;

/**
 * The context that the common params of requests made outside a screen are built from.
 */
public final class CommonParams {
    private CommonParams() {
    }

    public static Context get() {
        return MainApplication.getInstance();
    }
}
