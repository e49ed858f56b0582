package app.common;

import common.net.error.ApiError;

/**
 * Receives the outcome of one asynchronous call: its result, or its error (or only that it failed: onFail). The request stack
 * (RequestHelper) delivers to it on the main thread; both methods do nothing unless overridden.
 */
public abstract class ResponseCallback<T> {

    public void onSuccess(T data) {
    }

    public void onError(ApiError error) {
    }

    /** The gifts that a gift call loaded (WalletGiftSender.send of a scene); nothing by default. */
    public void onGiftLoaded(T data) {
    }

    /** The call ended, after its result or its error; nothing by default. */
    public void onComplete() {
    }

    /** The call failed; for callers that are told only that, not why. */
    public void onFail() {
    }
}
