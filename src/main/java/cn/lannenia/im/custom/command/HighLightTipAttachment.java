/*
 * Carries one tip_msg string as a chat-room command shown mid-chat; getDesc reuses it as the
 * preview, falling back to an empty string when it is null.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * A highlighted tip in the middle of a chat (CHAT_ROOM_COMMON_MIDDLE_TIP).
 */
public class HighLightTipAttachment extends ChatRoomBaseAttachment {
    public String tip_msg;

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_ROOM_COMMON_MIDDLE_TIP;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_COMMON_MIDDLE_TIP;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return tip_msg != null ? tip_msg : "";
    }
}
