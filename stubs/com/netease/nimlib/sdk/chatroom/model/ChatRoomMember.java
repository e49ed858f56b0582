// Stands in for com.netease.nimlib.sdk.chatroom.model.ChatRoomMember of the NetEase IM SDK (not served by any
// registry): an account in a chat room, as it entered (EnterChatRoomData).
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomMember implements Serializable {
    private final String roomId;
    private final String account;
    private final String nick;
    private final String avatar;
    private final Map<String, Object> extension;
    private final long enterTime;

    public ChatRoomMember(String roomId, String account, String nick, String avatar, Map<String, Object> extension,
                          long enterTime) {
        this.roomId = roomId;
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
        this.extension = extension;
        this.enterTime = enterTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public long getEnterTime() {
        return enterTime;
    }
}
