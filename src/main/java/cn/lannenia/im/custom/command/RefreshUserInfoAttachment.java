package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * The server changed the user's info (REFRESH_USER_INFO); the home screen fetches it again.
 */
public class RefreshUserInfoAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.REFRESH_USER_INFO;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_REFRESH_USER_INFO;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
