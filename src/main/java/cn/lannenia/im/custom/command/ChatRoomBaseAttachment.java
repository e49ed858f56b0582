package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

/**
 * Base of the commands sent into a voice room's chat room.
 */
public abstract class ChatRoomBaseAttachment implements IAttachmentBean {
    /**
     * Uids of the only users who may see the message; null means everyone.
     */
    public List<Long> visible_uids;
}
