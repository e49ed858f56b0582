// Stands in for com.netease.nimlib.sdk.RequestCallback of the NetEase IM SDK (not served by any registry):
// the result of an asynchronous call, delivered on the main thread.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    /** code: 302 wrong account or token, 403 not allowed, 404 no such account or room, 1000 not logged in. */
    void onFailed(int code);

    void onException(Throwable exception);
}
