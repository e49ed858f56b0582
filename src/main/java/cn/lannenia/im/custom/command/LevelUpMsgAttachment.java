package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * The user's level went up (LEVELUP); the home screen refreshes the user and shows the level-up
 * dialog.
 */
public class LevelUpMsgAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.LEVEL_UP;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_LEVEL_UP;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
