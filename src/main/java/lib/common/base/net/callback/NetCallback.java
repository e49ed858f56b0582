package lib.common.base.net.callback;

import android.util.Log;

import app.retrofit.ApiException;

/**
 * The answer of a request: its data on success, else the error (logged here; overriding callers
 * run this first through super).
 */
public abstract class NetCallback<T> {

    private static final String TAG = "NetCallback";

    public void onSuccess(T data) {
    }

    public void onError(ApiException e) {
        Log.w(TAG, "request failed: " + (e == null ? null : e.getCode() + " " + e.getMessage()));
    }
}
