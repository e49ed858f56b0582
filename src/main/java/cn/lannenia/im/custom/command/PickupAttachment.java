/*
 * Carries the text of a pick-up line in a chat. The text also serves as the message's description.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A pick-up line sent in a chat (CHAT_PICKUP).
 */
public class PickupAttachment implements IAttachmentBean {
    public String content;

    public String getContent() {
        return content;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_PICKUP;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_PICKUP;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        // A null content gives an empty description, so callers never get null.
        return content != null ? content : "";
    }
}
