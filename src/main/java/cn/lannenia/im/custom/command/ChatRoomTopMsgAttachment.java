package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * A big-hit message shown on top of a voice room (CHAT_ROOM_TOP_MSG).
 */
public class ChatRoomTopMsgAttachment extends ChatRoomBaseAttachment {
    /** How long the popup stays, in seconds. */
    public int max_show_seconds;

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_ROOM_TOP_MSG;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_TOP_MSG;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
