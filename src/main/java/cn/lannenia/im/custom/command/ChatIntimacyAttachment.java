package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * The intimacy of a chat went up (CHAT_INTIMACY_INCR_COMMAND); the chat page refreshes it.
 */
public class ChatIntimacyAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_INTIMACY;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_INTIMACY;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
