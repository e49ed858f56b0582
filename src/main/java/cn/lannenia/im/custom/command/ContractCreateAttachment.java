package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Someone offers the user a contract (CREATE_CONTRACT). It has no message type number of its own.
 */
public class ContractCreateAttachment implements IAttachmentBean {
    public long id;
    /** The two parties, sender first. */
    public List<String> avatars = new ArrayList<>();
    public String gift_icon;
    public String from_nick_name;
    public String gift_name;

    @Override
    public String getMsgType() {
        return ChatConstant.CREATE_CONTRACT;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CUSTOM;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "[约定]";
    }
}
