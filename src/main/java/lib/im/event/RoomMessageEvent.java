package lib.im.event;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * Chat-room messages that arrived (posted on EventBus by ChatService) for the room the user is in.
 */
public class RoomMessageEvent {
    public final List<ChatRoomMessage> data;

    public RoomMessageEvent(List<ChatRoomMessage> data) {
        this.data = data;
    }
}
