/*
 * Signals the trends red dot with no payload. Only its string and number types tell it apart, and
 * its description is always empty.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A red dot for the trends (CHAT_TREND).
 */
public class TrendAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_TREND;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_TREND;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
