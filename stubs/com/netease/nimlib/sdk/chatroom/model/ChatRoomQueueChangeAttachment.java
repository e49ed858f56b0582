// Stands in for com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment of the NetEase IM SDK (not
// served by any registry): the attachment of the notification a chat room's members get when an entry of the
// room's queue changes.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class ChatRoomQueueChangeAttachment implements MsgAttachment {
    private final String key;
    private final String content;

    public ChatRoomQueueChangeAttachment(String key, String content) {
        this.key = key;
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    /** The entry's new value; null when it was removed. */
    public String getContent() {
        return content;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"key\":\"" + key + "\"}";
    }
}
