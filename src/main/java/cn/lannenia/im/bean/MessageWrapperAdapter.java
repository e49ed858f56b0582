package cn.lannenia.im.bean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * IMessageWrapper with the defaults of a row that has no message and no user: subclasses override
 * what their IM object knows. Serializable, so that a room's live gift is deep-copied
 * (LantaRenManager.handleGiftMessage, CloneUtil).
 */
public abstract class MessageWrapperAdapter implements IMessageWrapper, java.io.Serializable {
    public boolean showTime;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getMessageId() {
        return "";
    }

    @Override
    public String getContactId() {
        return "";
    }

    @Override
    public long getUid() {
        return 0;
    }

    @Override
    public long getLantaRenId() {
        return 0;
    }

    @Override
    public String getAvatar() {
        return "";
    }

    @Override
    public String getNickName() {
        return "";
    }

    @Override
    public String getAddress() {
        return "";
    }

    @Override
    public int getAge() {
        return 0;
    }

    @Override
    public int getSex() {
        return -1;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public void setUser(NimUserInfo user) {
    }

    @Override
    public CharSequence getMessage() {
        return "";
    }

    @Override
    public Map<String, Object> getExtension() {
        return new HashMap<>();
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public void updateMessage() {
    }

    @Override
    public int getDirect() {
        return MsgDirectionEnum.In.getValue();
    }

    @Override
    public int getMessageType() {
        return MsgTypeEnum.undef.getValue();
    }

    @Override
    public int getUnreadNum() {
        return 0;
    }

    @Override
    public long getMessageTime() {
        return 0;
    }

    /** No read receipt by default (a chat-room message has none): never null, the rows unbox it. */
    @Override
    public Boolean isRemoteRead() {
        return Boolean.FALSE;
    }

    @Override
    public Boolean showTime() {
        return showTime;
    }

    @Override
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
