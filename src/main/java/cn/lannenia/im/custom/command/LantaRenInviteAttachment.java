package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

import java.io.Serializable;

/**
 * An invitation into a voice room (VOICE_ROOM_INVITE), shown as a card that opens its scheme.
 */
public class LantaRenInviteAttachment extends ChatRoomBaseAttachment {
    public InviteMessage invite_message;
    /** Local: 1 when shown inside a chat room, which is tracked apart from single chats. */
    public int chatType;

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_INVITE;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_INVITE;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return invite_message != null && invite_message.text != null ? invite_message.text : "[房间邀请]";
    }

    /**
     * The card: its text and icon, the room and the scheme that enters it.
     */
    public static class InviteMessage implements Serializable {
        public String text;
        public String icon;
        public long voice_room_id;
        public String scheme;
    }
}
