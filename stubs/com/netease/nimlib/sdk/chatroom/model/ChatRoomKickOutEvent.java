// Stands in for com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent of the NetEase IM SDK (not served by any
// registry): what the logged-in account is told when it was kicked out of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomKickOutEvent implements Serializable {
    private final String roomId;
    private final Map<String, Object> extension;

    public ChatRoomKickOutEvent(String roomId, Map<String, Object> extension) {
        this.roomId = roomId;
        this.extension = extension;
    }

    public String getRoomId() {
        return roomId;
    }

    /** The notifyExtension that the kick carried. */
    public Map<String, Object> getExtension() {
        return extension;
    }
}
