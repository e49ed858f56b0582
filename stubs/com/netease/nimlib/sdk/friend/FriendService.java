// Stands in for com.netease.nimlib.sdk.friend.FriendService of the NetEase IM SDK (not served by any registry):
// the logged-in account's friends as the in-process ImServer keeps them.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.model.Friend;

public interface FriendService {
    /** null when the account is not a friend of the logged-in account. */
    Friend getFriendByAccount(String account);

    /** Whether the logged-in account has put account on its blacklist. */
    boolean isInBlackList(String account);

    InvocationFuture<Void> addToBlackList(String account);

    InvocationFuture<Void> removeFromBlackList(String account);
}
