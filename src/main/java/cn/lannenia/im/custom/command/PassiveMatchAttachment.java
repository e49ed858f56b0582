package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * The user was matched by someone else (PASSIVE_MATCH_ATTACH). It has no message type number of
 * its own.
 */
public class PassiveMatchAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.PASSIVE_MATCH_ATTACH;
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
