// Stands in for com.netease.nimlib.sdk.uinfo.UserService of the NetEase IM SDK (not served by any registry):
// user cards (name, avatar, gender, extension) that the app's server keeps on the in-process ImServer.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** null for an unknown account. */
    NimUserInfo getUserInfo(String account);

    /** The cards of the known accounts among them. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}
