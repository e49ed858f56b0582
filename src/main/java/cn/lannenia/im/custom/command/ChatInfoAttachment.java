package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Asks the chat page to refresh (CHAT_REFRESH_COMMAND).
 */
public class ChatInfoAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_REFRESH;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_REFRESH;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
