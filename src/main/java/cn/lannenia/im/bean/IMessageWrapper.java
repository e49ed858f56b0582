package cn.lannenia.im.bean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

/**
 * One row of a message list or a recent-contact list: the IM object it wraps (getPackageObj) with
 * the sender's profile.
 */
public interface IMessageWrapper {

    /** The kind of row, which picks its layout in a list of several kinds. */
    int getItemType();

    /** The IM object this row wraps (an IMMessage, a ChatRoomMessage, a RecentContact). */
    Object getPackageObj();

    String getMessageId();

    /** The account of the other side of the session. */
    String getContactId();

    long getUid();

    long getLantaRenId();

    String getAvatar();

    String getNickName();

    String getAddress();

    int getAge();

    /** 0 for a woman, 1 for a man, -1 when not set. */
    int getSex();

    boolean isOnline();

    boolean isVip();

    void setUser(NimUserInfo user);

    /** The text of the message, or the summary of a message that is not text. */
    CharSequence getMessage();

    Map<String, Object> getExtension();

    MsgAttachment getAttachment();

    /** Writes a changed attachment or extension back to the IM store. */
    void updateMessage();

    /** MsgDirectionEnum value: In or Out. */
    int getDirect();

    /** ChatConstant message type number. */
    int getMessageType();

    int getUnreadNum();

    long getMessageTime();

    /** Null where the read state is not known. */
    Boolean isRemoteRead();

    /** TRUE when the list shows the time above this row. */
    Boolean showTime();

    void setShowTime(boolean showTime);
}
