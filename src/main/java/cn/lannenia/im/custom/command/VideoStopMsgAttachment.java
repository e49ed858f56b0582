/*
 * Signals that a video meeting stopped. It carries no fields, so only its string and number types
 * tell it apart, and its description is always empty.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A video meeting was stopped (VIDEO_STOP).
 */
public class VideoStopMsgAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.VIDEO_STOP;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VIDEO_STOP;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
