package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The sender of a contract is asked about a change (SENDER_UPDATE_CONTRACT). It has no message
 * type number of its own.
 */
public class ContractSenderUpdateAttachment implements IAttachmentBean {
    public long id;
    /** The two parties, sender first. */
    public List<String> avatars = new ArrayList<>();
    /** An image or SVGA url. */
    public String contract_icon;
    public String to_nick_name;
    public String contract_name;

    @Override
    public String getMsgType() {
        return ChatConstant.SENDER_UPDATE_CONTRACT;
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
