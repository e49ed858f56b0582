package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Warning to a video-call party who left the call screen (VIDEO_VIOLATION_WARN).
 */
public class AVChatWarningAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.VIDEO_VIOLATION_WARN;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VIDEO_VIOLATION_WARN;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
