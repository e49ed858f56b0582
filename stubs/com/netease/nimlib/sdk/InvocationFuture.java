// Stands in for com.netease.nimlib.sdk.InvocationFuture of the NetEase IM SDK (not served by any registry):
// the pending result of a service call; the callback runs on the main thread.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
