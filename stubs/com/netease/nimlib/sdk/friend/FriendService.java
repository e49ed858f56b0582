// Stands in for com.netease.nimlib.sdk.friend.FriendService of the NetEase IM SDK (not served by any registry):
// the logged-in account's friends as the in-process ImServer keeps them.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.friend.model.Friend;

public interface FriendService {
    /** null when the account is not a friend of the logged-in account. */
    Friend getFriendByAccount(String account);
}
