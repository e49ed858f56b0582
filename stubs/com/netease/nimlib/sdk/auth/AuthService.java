// Stands in for com.netease.nimlib.sdk.auth.AuthService of the NetEase IM SDK (not served by any registry):
// signs in to the in-process ImServer, which accepts only the token registered for the account.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** Fails with 302 unless the token is the one registered for the account; offline messages arrive after success. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
