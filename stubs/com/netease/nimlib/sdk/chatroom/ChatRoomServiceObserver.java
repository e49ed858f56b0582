// Stands in for com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver of the NetEase IM SDK (not served by any
// registry): messages sent by others to a room the logged-in account is in, and the kicks of the logged-in account
// out of a room, on the main thread.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public interface ChatRoomServiceObserver {
    void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register);

    void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register);
}
