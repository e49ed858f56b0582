package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

import java.util.Map;

/**
 * Clears a voice room's messages older than the given times (VOICE_ROOM_CLEAN_MESSAGE).
 */
public class ChatRoomClearMsgAttachment extends ChatRoomBaseAttachment {
    /** Keys "ALL", "GIFT" or "CHAT", each with the time before which those messages go. */
    public Map<String, Long> clean_message;

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_CLEAN_MESSAGE;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CLEAN_MESSAGE;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
