package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.keep.SingleChatInfo;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Asks the chat page to refresh (CHAT_REFRESH_COMMAND), with the chat's info for each side: info
 * for the sender of the command, to_info for its receiver.
 */
public class ChatInfoAttachment implements IAttachmentBean {

    public SingleChatInfo info;
    public SingleChatInfo to_info;

    public SingleChatInfo getInfo() {
        return info;
    }

    public SingleChatInfo getToInfo() {
        return to_info;
    }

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
