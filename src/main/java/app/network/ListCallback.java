package app.network;

/**
 * Receives the outcome of one request on the main thread: onStart before it is sent, then
 * onSuccess with the data (null when the answer carries none) or onError with the server's
 * message and status code, then onComplete and onFinish either way. onCancel when the request is
 * dropped before its answer; onSkip when it is not sent at all. Every method does nothing unless overridden.
 */
public abstract class ListCallback<T> {

    public void onStart() {
    }

    public void onSuccess(T data) {
    }

    public void onError(String des, String code) {
    }

    public void onComplete() {
    }

    public void onCancel() {
    }

    /** The request was not sent (nothing to ask for); nothing by default. */
    public void onSkip() {
    }

    public void onFinish() {
    }
}
