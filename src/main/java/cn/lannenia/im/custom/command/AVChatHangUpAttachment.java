/*
 * Field-less command data: getMsgType and getType pair the command string with its ChatConstant
 * number, and the summary stays empty.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Hanging up a video call failed on the server (VIDEO_HANG_UP_FAIL).
 */
public class AVChatHangUpAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.VIDEO_HANG_UP_FAIL;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_VIDEO_HANG_UP_FAIL;
    }

    /**
     * Empty whichever side sent the message.
     */
    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
