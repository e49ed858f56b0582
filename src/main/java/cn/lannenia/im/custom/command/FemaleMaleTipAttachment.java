package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A tip whose text depends on the reader's side and sex (FEMALE_MALE_TEXT_NOTICE).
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

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return isChatHistory ? male_text : female_text;
    }
}
