package cn.lannenia.im.bean;

import android.text.TextUtils;

import cn.lannenia.im.custom.CommandAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;


/**
 * A P2P message of the message list with the sender's IM card. The sender's profile comes from the
 * card where there is one, else from the IMExtension the sender put in the message's remote
 * extension.
 */
public class IMMessageWrapper extends IMMessageBasedWrapper<IMMessage> {

    /** What the list adds to a message while it shows it (the amount of an opened red packet). */
    public static class ImMessageEx {
        public String money;
    }

    public NimUserInfo user;
    public final ImMessageEx imMessageEx = new ImMessageEx();

    public IMMessageWrapper(IMMessage message, NimUserInfo user) {
        super(message);
        this.user = user;
    }

    public IMMessage getIMMessage() {
        return message;
    }

    public ImMessageEx getImMessageEx() {
        return imMessageEx;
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
    public int getDirect() {
        return message.getDirect() != null ? message.getDirect().getValue() : MsgDirectionEnum.In.getValue();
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

}
