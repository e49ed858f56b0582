// Stands in for com.netease.nimlib.sdk.NIMClient of the NetEase IM SDK (not served by any registry, and the real
// one talks only to its vendor's servers): hands out the services, which work on the in-process ImServer.
package com.netease.nimlib.sdk;

import com.netease.nimlib.stub.ImServer;

public final class NIMClient {
    private NIMClient() {
    }

    /** One of AuthService, MsgService, MsgServiceObserve, ChatRoomService, ChatRoomServiceObserver, FriendService, UserService. */
    public static <T> T getService(Class<T> serviceClass) {
        return ImServer.get().service(serviceClass);
    }
}
