package cn.lannenia.im.custom;

import java.io.Serializable;

/**
 * The data of an IM command message (CommandAttachment.getData): one class per message type of
 * ChatConstant. Serializable, since messages holding it are deep-copied.
 */
public interface IAttachmentBean extends Serializable {

    /**
     * The command string of ChatConstant (for example "P2P_POKE_TIP") that CommandAttachment
     * parses into this class.
     */
    String getMsgType();

    /**
     * The message type number of ChatConstant; MESSAGE_TYPE_UNDEF for a message this version
     * cannot show.
     */
    int getType();

    /**
     * Summary text, as the recent-contact list shows it. The flag is true when the local user
     * sent the message.
     */
    CharSequence getDesc(boolean isChatHistory);
}
