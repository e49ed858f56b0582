package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The receiver of a contract is asked about a change (RECEIVER_UPDATE_CONTRACT). It has no
 * message type number of its own.
 */
public class ContractReceiverUpdateAttachment implements IAttachmentBean {
    public long id;
    /** The two parties, sender first. */
    public List<String> avatars = new ArrayList<>();
    public String gift_icon;
    public String from_nick_name;
    public String gift_name;

    @Override
    public String getMsgType() {
        return ChatConstant.RECEIVER_UPDATE_CONTRACT;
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
