package app.network;

/**
 * Receives the outcome of one request on the main thread: onSuccess with the data (null when the
 * answer carries none), onFailure with the server's message and status code when it refuses, or
 * onException when no answer came. Every method does nothing unless overridden.
 */
public abstract class ApiCallback<T> {

    public void onSuccess(T data) {
    }

    public void onFailure(String errMessage, String errCode) {
    }

    public void onException() {
    }

    /** The server refused, under the name some callers use: by default onFailure. */
    public void onFail(String des, String code) {
        onFailure(des, code);
    }

    /** The error of a refused or failed request (callers written in that form); nothing by default. */
    public void onError(common.net.error.ApiError error) {
    }
}
