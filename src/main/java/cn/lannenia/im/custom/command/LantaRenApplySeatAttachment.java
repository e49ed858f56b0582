package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * The list of users waiting for a seat changed (VOICE_ROOM_AWAIT_MIKE_UPDATE); anchors and
 * managers are told.
 */
public class LantaRenApplySeatAttachment extends ChatRoomBaseAttachment {

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_AWAIT_MIKE_UPDATE;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_AWAIT_MIKE_UPDATE;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
