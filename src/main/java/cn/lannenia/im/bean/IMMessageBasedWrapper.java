package cn.lannenia.im.bean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * What the list's P2P and chat-room rows read alike from their IM message: its id, sender, time,
 * type, attachment and remote extension, with the sender's profile (IMExtension) parsed from it.
 */
public abstract class IMMessageBasedWrapper<M extends IMMessage> extends MessageWrapperAdapter {
    public final M message;
    public IMExtension extension;

    protected IMMessageBasedWrapper(M message) {
        this.message = message;
    }

    /** The sender's profile carried in the message. */
    public IMExtension getImExtension() {
        if (extension == null) {
            extension = new IMExtension();
            Map<String, Object> remote = message.getRemoteExtension();
            if (remote != null) {
                extension.parserMap(new HashMap<>(remote));
            }
        }
        return extension;
    }

    /** Whether the other side read the message, as the IM client says (false for a room's message). */
    @Override
    public Boolean isRemoteRead() {
        return message.isRemoteRead();
    }

    @Override
    public Object getPackageObj() {
        return message;
    }

    @Override
    public String getMessageId() {
        return message.getUuid();
    }

    @Override
    public String getContactId() {
        return message.getFromAccount();
    }

    @Override
    public long getUid() {
        return getImExtension().uid;
    }

    @Override
    public int getAge() {
        return getImExtension().age;
    }

    @Override
    public Map<String, Object> getExtension() {
        Map<String, Object> remote = message.getRemoteExtension();
        return remote != null ? remote : new HashMap<>();
    }

    @Override
    public MsgAttachment getAttachment() {
        return message.getAttachment();
    }

    @Override
    public int getMessageType() {
        return message.getMsgType() != null ? message.getMsgType().getValue() : MsgTypeEnum.undef.getValue();
    }

    @Override
    public long getMessageTime() {
        return message.getTime();
    }

    @Override
    public int hashCode() {
        return getMessageId() == null ? 0 : getMessageId().hashCode();
    }
}
