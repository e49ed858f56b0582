/*
 * Holds a tip line's text, the highlighted parts of it and an icon. Only the text feeds the
 * description, and a null text is mapped to an empty string.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

/**
 * A tip line of a chat whose highlighted parts can be tapped (TIP_TEXT_MSG).
 */
public class TipActionAttachment implements IAttachmentBean {
    public String message;
    /**
     * Pieces of message to show highlighted; null until the attachment is filled in.
     */
    public List<HighLightBean> hl_texts;
    public String icon;

    @Override
    public String getMsgType() {
        return ChatConstant.TIP_TEXT_MSG;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_TIP_TEXT_MSG;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return message != null ? message : "";
    }
}
