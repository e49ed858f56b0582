// Stands in for com.netease.nimlib.sdk.AbortableFuture of the NetEase IM SDK (not served by any registry):
// a pending result that can be given up (login, entering a chat room).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** Drops the callback; returns false once the result has already been handed over. */
    boolean abort();
}
