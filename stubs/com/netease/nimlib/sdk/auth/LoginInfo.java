// Stands in for com.netease.nimlib.sdk.auth.LoginInfo of the NetEase IM SDK (not served by any registry):
// the IM account and the token its server issued for it.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
