package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * A step of the sea-turtle-soup game of a voice room (VOICE_ROOM_TURTLE_MSG).
 */
public class TurtleProcessTipAttachment extends ChatRoomBaseAttachment {
    public String desc;

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_TURTLE_MSG;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_TURTLE_TIP;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return desc != null ? desc : "";
    }
}
