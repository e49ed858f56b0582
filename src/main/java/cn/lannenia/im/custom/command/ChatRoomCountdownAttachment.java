package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * Starts a countdown on seats of a voice room (VOICE_ROOM_COUNT_DOWN_NEW).
 */
public class ChatRoomCountdownAttachment extends ChatRoomBaseAttachment {
    /** Seconds. */
    public int seconds;
    /** The seats it runs on. */
    public java.util.List<cn.lannenia.im.bean.keep.CountDownInfo> seat_infos = new java.util.ArrayList<>();

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_COUNT_DOWN;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_COUNT_DOWN;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
