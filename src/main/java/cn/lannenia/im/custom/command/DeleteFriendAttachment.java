package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * The other side ended the friendship (CHAT_DELETE_FRIEND_COMMAND). It has no message type
 * number of its own.
 */
public class DeleteFriendAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.DELETE_FRIEND;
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
