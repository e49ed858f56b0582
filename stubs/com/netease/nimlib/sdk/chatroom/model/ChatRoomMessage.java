// Stands in for com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage of the NetEase IM SDK (not served by any
// registry): a message of a chat room (session type ChatRoom, session id the room id).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
}
