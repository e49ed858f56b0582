package cn.lannenia.im.custom;

import cn.lannenia.im.bean.IMessageWrapper;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Reads the command data out of IM objects; each method gives null when there is no command.
 */
public final class CommandAttachmentUtil {

    private CommandAttachmentUtil() {
    }

    public static IAttachmentBean getCommand(CommandAttachment attachment) {
        return attachment != null ? attachment.getData() : null;
    }

    /** The command attachment of a message row, or null. */
    public static CommandAttachment getCommandAttachment(IMessageWrapper message) {
        MsgAttachment attachment = message != null ? message.getAttachment() : null;
        return attachment instanceof CommandAttachment ? (CommandAttachment) attachment : null;
    }

    /**
     * The command of a message row.
     */
    public static IAttachmentBean getCommand(IMessageWrapper message) {
        MsgAttachment attachment = message != null ? message.getAttachment() : null;
        return attachment instanceof CommandAttachment ? ((CommandAttachment) attachment).getData() : null;
    }

    /**
     * The command of the last message of a recent contact.
     */
    public static IAttachmentBean getAttachment(RecentContact recentContact) {
        MsgAttachment attachment = recentContact != null ? recentContact.getAttachment() : null;
        return attachment instanceof CommandAttachment ? ((CommandAttachment) attachment).getData() : null;
    }
}
