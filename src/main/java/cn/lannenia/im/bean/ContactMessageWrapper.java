/*
 * Adapts a recent-contact record, the contact's user info and an optional message into the values
 * a conversation list reads. The user info's extension JSON is parsed into UserInfoEx in the
 * constructor and again in setUser. Most profile getters read from that parsed object and return
 * empty, zero or false when it is absent. Message text, attachment, direction, type, unread count
 * and time come from the recent contact, though a supplied message's attachment is preferred.
 * setRead stores a read flag in the contact's tag and hands the contact to a background update
 * task, and isRemoteRead reads that flag back.
 */
package cn.lannenia.im.bean;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.lannenia.im.R;
import cn.lannenia.im.bean.keep.IMFriendServerEx;
import cn.lannenia.im.bean.keep.UserInfoEx;
import cn.lannenia.im.custom.CommandAttachment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import lib.common.base.json.JsonParser;
import library.common.base.RoomJoiner;
import app.common.Logger;
import lib.common.im.util.ImageUrlUtil;
import lib.common.im.util.RecentContactUpdateTask;

import java.util.Map;

/**
 * 封装最近联系人
 */
public class ContactMessageWrapper extends MessageWrapperAdapter {
    public RecentContact mRecentContact;
    public NimUserInfo mUser;
    public UserInfoEx mUserInfoEx;
    public IMMessage imMessage;
    /**
     * Set from the message's remote-extension "type" entry when that value is a String; it stays
     * "" when there is no message, no extension or no such entry.
     */
    public String type = "";
    /**
     * Filled only by queryLastMessage; it stays null until that is called.
     */
    public IMMessage mLastMessage;
    /** Picked in a share list (ShareRoomUserListAdapter's share button). */
    public boolean isSelect;

    public ContactMessageWrapper(RecentContact recentContact, NimUserInfo user) {
        this(recentContact, user, null);
    }

    public IMFriendServerEx imFriendServerEx;

    public ContactMessageWrapper(RecentContact recentContact, NimUserInfo user, IMMessage message) {
        this.mRecentContact = recentContact;
        this.mUser = user;
        if (mUser != null) {
            mUserInfoEx = JsonParser.parse(mUser.getExtension(), UserInfoEx.class);
        }
        this.imMessage = message;
        if (imMessage != null) {
            Map<String, Object> map = imMessage.getRemoteExtension();
            // All fields are assigned by this point, so returning early only skips the type
            // lookup.
            if (map == null) return;
            if (map.containsKey("type") && map.get("type") instanceof String) {
                try {
                    type = (String) map.get("type");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ContactMessageWrapper) {
            ContactMessageWrapper another = (ContactMessageWrapper) obj;
            // Equality is by contact id alone. Two wrappers without a recent contact both yield ""
            // and so compare equal.
            return TextUtils.equals(another.getContactId(), getContactId());
        }
        return super.equals(obj);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String getContactId() {
        return mRecentContact != null ? mRecentContact.getContactId() : "";
    }

    @Override
    public long getLantaRenId() {
        if (mUserInfoEx != null) {
            return mUserInfoEx.vm_id;
        }
        return 0;
    }

    @Override
    public String getAvatar() {
        if (mUser != null) {
            return mUser.getAvatar();
        }
        return "";
    }

    public String getAvatarDress() {
        String url = "";
        if (mUserInfoEx != null) {
            url = mUserInfoEx.hd;
            // A relative path gets the image base URL prepended, so "x/y.png" becomes base +
            // "x/y.png". A value starting with "http" (which includes "https") is kept as is. The
            // wealth and real-auth getters below apply the same rule.
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) url = ImageUrlUtil.getBaseUrl() + url;
        }
        return url;
    }

    public String getWealthPic() {
        String url = "";
        if (mUserInfoEx != null) {
            url = mUserInfoEx.weal;
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) url = ImageUrlUtil.getBaseUrl() + url;
        }
        return url;
    }

    public String getRealAuth() {
        String url = "";
        if (mUserInfoEx != null) {
            url = mUserInfoEx.rap;
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) url = ImageUrlUtil.getBaseUrl() + url;
        }
        return url;
    }

    @Override
    public String getNickName() {
        // Without user info, the contact id is shown in place of a name.
        return mUser != null ? mUser.getName() : getContactId();
    }

    public String getOnlineStatus() {
        if (mUserInfoEx != null) return mUserInfoEx.ol;
        return "";
    }

    @Override
    public String getAddress() {
        if (mUserInfoEx != null) return mUserInfoEx.address;
        return "";
    }

    @Override
    public int getAge() {
        if (mUserInfoEx != null) return mUserInfoEx.age;
        return 0;
    }

    @Override
    public int getSex() {
        if (mUser != null) {
            return mUser.getGenderEnum().getValue();
        }
        return 0;
    }

    @Override
    public boolean isOnline() {
        if (mUserInfoEx != null) {
            return mUserInfoEx.getOl();
        }
        return false;
    }

    @Override
    public void setUser(NimUserInfo user) {
        // A null user leaves mUserInfoEx as it was, because the parse only runs for a non-null
        // user.
        this.mUser = user;
        if (mUser != null) {
            mUserInfoEx = JsonParser.parse(mUser.getExtension(), UserInfoEx.class);
        }
    }

    @Override
    public CharSequence getMessage() {
        // The message's attachment is tried first and the recent contact's second. A
        // CommandAttachment describes itself, told whether getDirect() is 0. A NetCallAttachment
        // of type 1 shows the audio-chat label and any other type shows the video label.
        // Everything else uses the contact's content, and a null description becomes "".
        if (mRecentContact != null) {
            MsgAttachment attachment = null;
            if (imMessage != null) {
                attachment = imMessage.getAttachment();
            }
            if (attachment == null) {
                attachment = mRecentContact.getAttachment();
            }
            CharSequence desc;
            if (attachment instanceof CommandAttachment) {
                CommandAttachment commandAttachment = (CommandAttachment) attachment;
                desc = commandAttachment.getDesc(getDirect() == 0);
            } else if (attachment instanceof NetCallAttachment) {
                NetCallAttachment callAttachment = (NetCallAttachment) attachment;
                if (callAttachment.getType() == 1)
                    desc = RoomJoiner.getContext().getString(R.string.audio_chat_with_bracket);
                else
                    desc = RoomJoiner.getContext().getString(R.string.video_chat_with_bracket);
            } else {
                desc = mRecentContact.getContent();
            }
            return desc != null ? desc : "";
        }
        return "";
    }

    @Override
    public Map<String, Object> getExtension() {
        // An empty extension map is reported as null, the same as a missing one.
        if (mRecentContact != null
                && mRecentContact.getExtension() != null
                && mRecentContact.getExtension().size() > 0) {
            return mRecentContact.getExtension();
        }
        return null;
    }

    @Override
    public MsgAttachment getAttachment() {
        if (mRecentContact != null) {
            // When a message was supplied, its attachment is returned even if that is null,
            // without falling back to the contact's attachment as getMessage does.
            if (imMessage == null) {
                return mRecentContact.getAttachment();
            }
            return imMessage.getAttachment();
        }
        return null;
    }

    @Override
    public void updateMessage() {
        super.updateMessage();
        // The task runs on the shared thread pool, so this returns before the stored contact is
        // updated. It passes a null argument to the task's constructor.
        new RecentContactUpdateTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new RecentContact[]{mRecentContact});
    }

    @Override
    public int getDirect() {
        if (mRecentContact != null) {
            // If the last sender equals the contact id, the peer sent it and the direction is In;
            // otherwise it is Out.
            return TextUtils.equals(mRecentContact.getFromAccount(), mRecentContact.getContactId())
                    ? MsgDirectionEnum.In.getValue() : MsgDirectionEnum.Out.getValue();
        }
        return super.getDirect();
    }

    @Override
    public int getMessageType() {
        MsgTypeEnum msgTypeEnum = null;
        if (mRecentContact != null) {
            msgTypeEnum = mRecentContact.getMsgType();
        }
        if (msgTypeEnum != null) {
            // Logs the type name on every call. With no contact or no type, undef's value is
            // returned.
            Logger.log("getMessageType", msgTypeEnum.name());
            return msgTypeEnum.getValue();
        }
        return MsgTypeEnum.undef.getValue();
    }

    @Override
    public int getUnreadNum() {
        if (mRecentContact != null) {
            return mRecentContact.getUnreadCount();
        }
        return 0;
    }

    @Override
    public long getMessageTime() {
        if (mRecentContact != null) {
            return mRecentContact.getTime();
        }
        return 0;
    }

    @Override
    public boolean isVip() {
        if (mUserInfoEx != null)
            return mUserInfoEx.isVip();
        return false;
    }

    public boolean isOfficial() {
        if (mUserInfoEx != null)
            return mUserInfoEx.isOfficial();
        return false;
    }

    @Override
    public long getUid() {
        long uid = 0;
        try {
            if (mUserInfoEx != null) uid = mUserInfoEx.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    @Override
    public Boolean isRemoteRead() {
        // Tag 0 means no read flag has been stored, so null is returned. setRead writes 1 for read
        // and 2 for unread; for example, after setRead(false) this returns false.
        if (mRecentContact != null && mRecentContact.getTag() != 0) {
            return mRecentContact.getTag() == 1;
        }
        return null;
    }

    public void setRead(boolean isRead) {
        if (mRecentContact != null) {
            // The tag changes in memory first, then updateMessage saves it asynchronously.
            mRecentContact.setTag(isRead ? 1 : 2);
            updateMessage();
        }
    }

    public void queryLastMessage() {
        // Looks up the latest point-to-point message for this contact through MsgService and keeps
        // it in mLastMessage. It does nothing without a recent contact.
        if (mRecentContact != null)
            mLastMessage = NIMClient.getService(MsgService.class).queryLastMessage(mRecentContact.getContactId(), SessionTypeEnum.P2P);
    }

    public NimUserInfo getUser() {
        return mUser;
    }

    public UserInfoEx getUserInfoEx() {
        return mUserInfoEx;
    }

    public IMFriendServerEx getImFriendServerEx() {
        return imFriendServerEx;
    }

    public void setImFriendServerEx(IMFriendServerEx imFriendServerEx) {
        this.imFriendServerEx = imFriendServerEx;
    }

    public String getImType() {
        return type;
    }

    @Override
    public Object getPackageObj() {
        // Exposes the wrapped recent contact itself.
        return mRecentContact;
    }

    /** The friend entry last set (null: not a friend, or never set). */
    private Friend imFriendInfo;

    public Friend getImFriendInfo() {
        return imFriendInfo;
    }

    public void setImFriendInfo(Friend friend) {
        imFriendInfo = friend;
        if (friend == null) return;
        // The friend's server extension JSON is parsed into imFriendServerEx. A null friend clears
        // imFriendInfo but leaves the earlier imFriendServerEx in place.
        imFriendServerEx = JsonParser.parse(friend.getServerExtension(), IMFriendServerEx.class);
    }
}
