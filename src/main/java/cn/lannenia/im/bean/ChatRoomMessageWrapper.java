package cn.lannenia.im.bean;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;


/**
 * A chat-room message of the message list. A room has no friends' cards, so the sender's profile
 * (nick, avatar, avatar dress, level icon) comes from the IMExtension the sender put in the
 * message's remote extension.
 */
public class ChatRoomMessageWrapper extends IMMessageBasedWrapper<ChatRoomMessage> {
    /** -1 until setDirect: then the direction the list shows instead of the message's own. */
    public int direct = -1;
    /** The index in getAtList of the entry that mentions the local user; -1 for none. */
    private int atSelfIndex = -1;

    public ChatRoomMessageWrapper(ChatRoomMessage message) {
        super(message);
    }

    /** The frame drawn round the avatar. */
    public String getAvatarDress() {
        return getImExtension().ad;
    }

    /** The background of a noble user's room lines ("icmbg" of the extension; "" for none). */
    public String getIncomeBg() {
        return getImExtension().icmbg;
    }

    public String getLevelIcon() {
        return getImExtension().icmic;
    }

    /** The users the message mentions ("ats" of its extension: maps with uid and nick), or null. */
    @SuppressWarnings("unchecked")
    public java.util.List<java.util.Map<String, Object>> getAtList() {
        Object ats = getExtension().get("ats");
        return ats instanceof java.util.List ? (java.util.List<java.util.Map<String, Object>>) ats : null;
    }

    /** The address of the sender's Android chat bubble ("bubble_a" of the extension; "" for none). */
    public String getChatBubble() {
        return getImExtension().bubble_a;
    }

    /**
     * The type of the room a world chat message comes from ("world_room_type" of its extension:
     * MUSIC, FUN, RADIO, ...), or null.
     */
    public String getWorldRoomType() {
        Object type = getExtension().get("world_room_type");
        return type == null ? null : type.toString();
    }

    public void setAtSelfIndex(int index) {
        this.atSelfIndex = index;
    }

    public int getAtSelfIndex() {
        return atSelfIndex;
    }

    public void setDirect(int direct) {
        this.direct = direct;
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
    public int getSex() {
        return getImExtension().gender;
    }

    @Override
    public CharSequence getMessage() {
        return message.getContent() == null ? "" : message.getContent();
    }

    @Override
    public int getDirect() {
        if (direct != -1) {
            return direct;
        }
        return message.getDirect() != null ? message.getDirect().getValue() : MsgDirectionEnum.In.getValue();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ChatRoomMessageWrapper && TextUtils.equals(getMessageId(), ((ChatRoomMessageWrapper) obj).getMessageId());
    }

}
