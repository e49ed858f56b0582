package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Video calls are banned for the user (BAN_ATTACH). It has no message type number of its own.
 */
public class VideoBanAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.BAN_VIDEO;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CUSTOM;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
