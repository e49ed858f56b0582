/*
 * Wraps one GiftBean as a single-chat command whose preview is "[礼物]" followed by the gift name.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A gift sent in a chat (CHAT_TIP).
 */
public class GiftAttachment implements IAttachmentBean {
    public GiftBean gift;

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_GIFT;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_GIFT;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        // A null gift or name leaves just the label; a gift named Rose gives "[礼物]Rose".
        return "[礼物]" + (gift != null && gift.name != null ? gift.name : "");
    }
}
