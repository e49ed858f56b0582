package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A red packet sent in a chat (P2P_RED_PACK).
 */
public class ChatRoomRedPackageAttachment implements IAttachmentBean {
    /** The red packet's id; 0 or less is not a valid one. */
    public long rid;
    public String title;
    public String desc_text;
    /** How the packet stands, as shown on it; empty while it can still be opened. */
    public String status;

    public String getTitle() {
        return title;
    }

    public String getDescText() {
        return desc_text;
    }

    public String getStatus() {
        return status;
    }

    public boolean enableReceive() {
        return status == null || status.isEmpty();
    }

    @Override
    public String getMsgType() {
        return ChatConstant.P2P_RED_PACK;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_RED_PACKAGE;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "[红包]" + (title != null ? title : "");
    }
}
