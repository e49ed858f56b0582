package cn.lannenia.im.bean;

import android.text.TextUtils;

import cn.lannenia.im.custom.CommandAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A P2P message of the message list with the sender's IM card. The sender's profile comes from the
 * card where there is one, else from the IMExtension the sender put in the message's remote
 * extension.
 */
public class IMMessageWrapper extends MessageWrapperAdapter {

    /** What the list adds to a message while it shows it (the amount of an opened red packet). */
    public static class ImMessageEx {
        public String money;
    }

    public final IMMessage message;
    public NimUserInfo user;
    public final ImMessageEx imMessageEx = new ImMessageEx();
    public IMExtension extension;

    public IMMessageWrapper(IMMessage message, NimUserInfo user) {
        this.message = message;
        this.user = user;
    }

    public IMMessage getIMMessage() {
        return message;
    }

    public ImMessageEx getImMessageEx() {
        return imMessageEx;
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
    public String getAvatar() {
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            return user.getAvatar();
        }
        return getImExtension().avatar;
    }

    @Override
    public String getNickName() {
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        return getImExtension().nickName;
    }

    @Override
    public int getAge() {
        return getImExtension().age;
    }

    @Override
    public int getSex() {
        if (user != null && user.getGenderEnum() != null && user.getGenderEnum() != GenderEnum.UNKNOWN) {
            return user.getGenderEnum() == GenderEnum.MALE ? 1 : 0;
        }
        return getImExtension().gender;
    }

    @Override
    public void setUser(NimUserInfo user) {
        this.user = user;
    }

    @Override
    public CharSequence getMessage() {
        MsgAttachment attachment = message.getAttachment();
        if (message.getMsgType() == MsgTypeEnum.text || attachment == null) {
            return message.getContent() == null ? "" : message.getContent();
        }
        if (attachment instanceof CommandAttachment) {
            return ((CommandAttachment) attachment).getDesc(true);
        }
        return message.getContent() == null ? "" : message.getContent();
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
    public int getDirect() {
        return message.getDirect() != null ? message.getDirect().getValue() : MsgDirectionEnum.In.getValue();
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
    public Boolean isRemoteRead() {
        return message.isRemoteRead();
    }

    /** One row per message: two wrappers of the same message are equal. */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof IMMessageWrapper && TextUtils.equals(getMessageId(), ((IMMessageWrapper) obj).getMessageId());
    }

    @Override
    public int hashCode() {
        return getMessageId() == null ? 0 : getMessageId().hashCode();
    }
}
