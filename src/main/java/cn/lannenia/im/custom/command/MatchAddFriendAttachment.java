package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A match asks to add a friend (ADD_FRIENDS_ATTACH). It has no message type number of its own.
 */
public class MatchAddFriendAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.ADD_FRIENDS_ATTACH;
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
