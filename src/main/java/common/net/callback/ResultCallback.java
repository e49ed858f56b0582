package common.net.callback;

import android.util.Log;

import app.common.ResponseCallback;
import common.net.error.ApiError;

/**
 * The callback that screens give the request stack. Its onError is the base error handling that
 * overriding callers run first through super: the error is logged with its code.
 */
public abstract class ResultCallback<T> extends ResponseCallback<T> {

    private static final String TAG = "ResultCallback";

    @Override
    public void onError(ApiError error) {
        if (error == null) {
            Log.w(TAG, "request failed");
        } else {
            Log.w(TAG, "request failed: " + error.getCode() + " " + error.getMessage());
        }
        onResult(error);
        onFailure(error);
        onFail(error == null ? null : error.getMessage(), error == null ? null : String.valueOf(error.getCode()));
    }

    /** The data of a success is handed on to onResult(T), for callers written in that form. */
    @Override
    public void onSuccess(T data) {
        onResult(data);
    }

    /** The data of a success (through onSuccess); nothing by default. */
    public void onResult(T data) {
    }

    /** The error of a failure, after onError has logged it (callers written in that form); nothing by default. */
    public void onFailure(ApiError error) {
    }

    /** The error of a failure, after onError has logged it; nothing by default. */
    public void onResult(ApiError error) {
    }

    /** A failure with the error's message and code (as text), told by onError; nothing by default. */
    public void onFail(String msg, String code) {
    }

    /**
     * A failure without its error, for callers that only need to know the request did not
     * succeed (e.g. UpdateChecker's); nothing by default.
     */
    public void onFail() {
    }
}
