/*
 * Command data carrying two refund texts, one per side, with plain getters; getDesc chooses which
 * one becomes the summary, and getType gives the tip type number.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Diamonds were refunded (CHAT_DIAMOND_REFUND): the sender's side reads male_text, the
 * receiver's female_text.
 */
public class ChatDiamondRefundAttachment implements IAttachmentBean {
    public String male_text;
    public String female_text;

    public String getMale_text() {
        return male_text;
    }

    public String getFemale_text() {
        return female_text;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_DIAMOND_REFUND;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_TIP_DIAMOND_REFUND;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        // A true flag (the local user sent it) gives male_text and false gives female_text; an
        // absent text comes back null.
        return isChatHistory ? male_text : female_text;
    }
}
