// Stands in for com.netease.nimlib.sdk.friend.model.Friend of the NetEase IM SDK (not served by any registry):
// a friend relation, with the extension the app's server stored on it.
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;

public class Friend implements Serializable {
    private final String account;
    private final String serverExtension;

    public Friend(String account, String serverExtension) {
        this.account = account;
        this.serverExtension = serverExtension;
    }

    public String getAccount() {
        return account;
    }

    /** JSON text set by the app's server, or null. */
    public String getServerExtension() {
        return serverExtension;
    }
}
