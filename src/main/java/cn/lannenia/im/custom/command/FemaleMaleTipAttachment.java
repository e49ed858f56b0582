package cn.lannenia.im.custom.command;

import app.core.main.account.AccountManager;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A tip whose text depends on the reader's sex (FEMALE_MALE_TEXT_NOTICE): male_text for a man, female_text
 * for a woman.
 */
public class FemaleMaleTipAttachment implements IAttachmentBean {
    public String male_text;
    public String female_text;

    @Override
    public String getMsgType() {
        return ChatConstant.FEMALE_MALE_TEXT_NOTICE;
    }

    @Override
    public int getType() {
        return ChatConstant.FEMALE_MALE_TEXT_TIP;
    }

    /** The text for the signed-in reader (sex 1 a man), on either side of the chat. */
    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return AccountManager.getSex() == 1 ? male_text : female_text;
    }
}
