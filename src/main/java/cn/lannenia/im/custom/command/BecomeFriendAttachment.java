/*
 * Field-less command data pairing CHAT_BECOME_FRIEND with its ChatConstant type number, with a
 * fixed bracketed summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * The two sides of a chat became friends (chat_become_friend_message).
 */
public class BecomeFriendAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_BECOME_FRIEND;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_BECOME_FRIEND;
    }

    /**
     * Both sides get the same label; the flag is ignored.
     */
    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "[成为好友]";
    }
}
