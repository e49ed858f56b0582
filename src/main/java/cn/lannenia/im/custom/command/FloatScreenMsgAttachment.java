package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A message floating across the screen (FLOAT_SCREEN_MSG).
 */
public class FloatScreenMsgAttachment implements IAttachmentBean {
    /** The room it belongs to; 0 for every room. */
    public long voice_room_id;
    /** The text that floats across. */
    public String content;

    @Override
    public String getMsgType() {
        return ChatConstant.FLOAT_SCREEN_MSG;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_FLOAT_SCREEN_MSG;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
