package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * The user's live-verification status changed (REAL_AUTH_STATUS); the home screen writes it into
 * the saved user info.
 */
public class RealAuthStatusMsgAttachment implements IAttachmentBean {
    /** The new real_auth_status of the user. */
    public int status;

    public int getStatus() {
        return status;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.REAL_AUTH_STATUS;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_REAL_AUTH_STATUS;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
