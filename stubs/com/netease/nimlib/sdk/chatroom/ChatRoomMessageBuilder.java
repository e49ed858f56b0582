// Stands in for com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder of the NetEase IM SDK (not served by any
// registry): makes outgoing chat-room messages for ChatRoomService.sendMessage.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.stub.ImMessage;

public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new ImMessage.Room(roomId, MsgTypeEnum.text, text, null);
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, java.io.File file, String displayName) {
        return new ImMessage.Room(roomId, MsgTypeEnum.image, "[图片]",
                new com.netease.nimlib.sdk.msg.attachment.ImageAttachment(file, displayName));
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return new ImMessage.Room(roomId, MsgTypeEnum.custom, null, attachment);
    }
}
