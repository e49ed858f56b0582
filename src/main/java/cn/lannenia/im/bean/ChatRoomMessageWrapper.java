package cn.lannenia.im.bean;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * A chat-room message of the message list. A room has no friends' cards, so the sender's profile
 * (nick, avatar, avatar dress, level icon) comes from the IMExtension the sender put in the
 * message's remote extension.
 */
public class ChatRoomMessageWrapper extends MessageWrapperAdapter {
    public final ChatRoomMessage message;
    public IMExtension extension;
    /** -1 until setDirect: then the direction the list shows instead of the message's own. */
    public int direct = -1;

    public ChatRoomMessageWrapper(ChatRoomMessage message) {
        this.message = message;
    }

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

    /** The frame drawn round the avatar. */
    public String getAvatarDress() {
        return getImExtension().ad;
    }

    public String getLevelIcon() {
        return getImExtension().icmic;
    }

    public void setDirect(int direct) {
        this.direct = direct;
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
        return getImExtension().avatar;
    }

    @Override
    public String getNickName() {
        return getImExtension().nickName;
    }

    @Override
    public int getAge() {
        return getImExtension().age;
    }

    @Override
    public int getSex() {
        return getImExtension().gender;
    }

    @Override
    public CharSequence getMessage() {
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
        if (direct != -1) {
            return direct;
        }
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
    public boolean equals(Object obj) {
        return obj instanceof ChatRoomMessageWrapper && TextUtils.equals(getMessageId(), ((ChatRoomMessageWrapper) obj).getMessageId());
    }

    @Override
    public int hashCode() {
        return getMessageId() == null ? 0 : getMessageId().hashCode();
    }
}
