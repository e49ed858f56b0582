package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A chat message was paid for (TAKE_PAY_MSG): the amount and an icon to float over the chat.
 */
public class ChatTakePayMsgAttachment implements IAttachmentBean {
    /** IM account of the chat the payment belongs to. */
    public String to;
    /** Id of the message that was paid for. */
    public String msg_id;
    public String money;
    public String icon;

    public String getTo() {
        return to;
    }

    public String getMsgId() {
        return msg_id;
    }

    public String getMoney() {
        return money;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.TAKE_PAY_MSG;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_TAKE_PAY_MSG;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
