/*
 * Field-less command data pairing the AV_MATCH_CALLING command string with its ChatConstant type
 * number; it has nothing to summarise.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A video match was found and is calling (VIDEO_MATCH_CALLING).
 */
public class AVMatchCallingAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.AV_MATCH_CALLING;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_AV_MATCH_CALLING;
    }

    /**
     * Empty summary regardless of who sent it.
     */
    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
