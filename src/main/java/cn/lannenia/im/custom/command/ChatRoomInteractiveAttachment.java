/*
 * A voice-room command with no fields of its own: only its type string and number identify it, the
 * inherited visible_uids may limit who sees it, and getDesc returns an empty preview.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * An interactive message of a voice room (VOICE_LIVE_INTERACTIVE_MSG).
 */
public class ChatRoomInteractiveAttachment extends ChatRoomBaseAttachment {

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_ROOM_INTERACTIVE_MSG;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_INTERACTIVE_MSG;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
