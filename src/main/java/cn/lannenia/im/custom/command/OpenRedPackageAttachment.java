package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A red packet was opened (P2P_RED_PACK_TIP): who sent it and who took it.
 */
public class OpenRedPackageAttachment implements IAttachmentBean {
    public String r_sender;
    public long r_sender_uid;
    public String r_receiver;
    public long r_receiver_uid;
    /** Id of the red packet message that was opened. */
    public String msg_id;

    @Override
    public String getMsgType() {
        return ChatConstant.P2P_RED_PACK_TIP;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_OPEN_RED_PACKAGE;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "[红包]" + (r_receiver != null ? r_receiver : "") + "领取了红包";
    }
}
