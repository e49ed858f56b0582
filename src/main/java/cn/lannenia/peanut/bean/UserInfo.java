package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.im.bean.DressUp;

/**
 * 用户信息
 * Parcelled as uid, real_auth_status, account_status, new_fans, new_visitors, then the profile
 * fields (nick_name to vip_icon), in that order. ImAccountBean's parcel layout
 * is empty: its writeToParcel writes nothing and its CREATOR reads nothing.
 */
public class UserInfo implements Parcelable {

    /**
     * account_status of an account in good standing; any other value restricts it.
     */
    public static final int ACCOUNT_NORMAL = 0;

    public long uid;
    /**
     * 实名认证状态
     */
    public int real_auth_status;
    /**
     * 账号状态 0:正常  other values: restricted (see UserSession.isRestricted)
     */
    public int account_status;

    /** New followers and new profile visitors since last looked at; the mine tab shows their sum. */
    public int new_fans;
    public int new_visitors;
    /** 头像 */
    public String avatar;

    public String nick_name;
    /** The number shown as the user's id (a pretty number when one is worn). */
    public String peanut_id;
    /** Counts of the users this one follows, of its fans and of its profile's visitors. */
    public int attentions;
    public int fans;
    public int visitors;
    /** 装饰 (avatar frame, chat bubbles), null when the server sent none. */
    public DressUp dress_up;
    /** VIP level (0: none), its name and icon. */
    public int vip_level;
    public String vip_name;
    public String vip_icon;
    /** The picture at the top of the home tab (not part of the parcel). */
    public String background_url;
    /** The user's guild, 0 for none. */
    public int guild_id;
    /** The sex code as the server sends it (the code reads it as 0/1 or 1/2 in different places), and the age. */
    public int sex;
    public int age;
    /** Days of VIP trial the server gives a new account on completing its profile; 0 for none. */
    public int vip_trial_days;
    /** The user's IM account. */
    public ImAccountBean im_account;
    /** The bound phone number, null or empty when none is bound. */
    public String phone;
    /** What the user may do about opening a voice room: 3 may open one, 1 must verify the real name first. */
    public int room_permission;
    /** The WeChat account bound to this user; null when the server sent none. */
    public UserBindInfo user_bind_info;
    /** 1 when the user has set a login password (not part of the parcel). */
    public int password_state;
    /** 1 when the user's fund protection is on (not part of the parcel). */
    public int protect_state;
    /** The user's switches by name (e.g. "ANTI_DISTURB"), as the server sends them; null when none. */
    public java.util.Map<String, Boolean> switches;
    /** 3 once the user passed real-person verification and may open a live room (not part of the parcel). */
    public int create_live_entrance;
    /** The user's role as the backend sends it; 0 when it sent none (not part of the parcel). */
    public int user_role;
    /** The profile's pictures and videos (not part of the parcel). */
    public java.util.List<MediaBean> medias;
    public String signature;
    public String constellation;
    /** yyyy-MM-dd */
    public String birthday;
    /** Above 0 while the user hides in mystery mode (the profile cannot be edited then; not part of the parcel). */
    public int mystery;
    /** The avatar frame worn (not part of the parcel). */
    public String avatar_dress;

    /** True while the user has not started real-name verification (real_auth_status 0). */
    public boolean isRealAuthNone() {
        return real_auth_status == 0;
    }

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        uid = in.readLong();
        real_auth_status = in.readInt();
        account_status = in.readInt();
        new_fans = in.readInt();
        new_visitors = in.readInt();
        nick_name = in.readString();
        avatar = in.readString();
        peanut_id = in.readString();
        attentions = in.readInt();
        fans = in.readInt();
        visitors = in.readInt();
        dress_up = in.readParcelable(DressUp.class.getClassLoader());
        vip_level = in.readInt();
        vip_name = in.readString();
        vip_icon = in.readString();
        sex = in.readInt();
        age = in.readInt();
        im_account = in.readParcelable(ImAccountBean.class.getClassLoader());
        phone = in.readString();
        room_permission = in.readInt();
    }

    /** The user's dress-up; an empty one when none was sent, so its fields can be read at once. */
    public DressUp getDressUp() {
        if (dress_up == null) {
            dress_up = new DressUp();
        }
        return dress_up;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeInt(real_auth_status);
        dest.writeInt(account_status);
        dest.writeInt(new_fans);
        dest.writeInt(new_visitors);
        dest.writeString(nick_name);
        dest.writeString(avatar);
        dest.writeString(peanut_id);
        dest.writeInt(attentions);
        dest.writeInt(fans);
        dest.writeInt(visitors);
        dest.writeParcelable(dress_up, flags);
        dest.writeInt(vip_level);
        dest.writeString(vip_name);
        dest.writeString(vip_icon);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeParcelable(im_account, flags);
        dest.writeString(phone);
        dest.writeInt(room_permission);
    }

    /**
     * 用户的IM账号
     */
    public static class ImAccountBean implements Parcelable {

        public String accid;
        public String token;

        public ImAccountBean() {
        }

        protected ImAccountBean(Parcel in) {
            accid = in.readString();
            token = in.readString();
        }

        public static final Creator<ImAccountBean> CREATOR = new Creator<ImAccountBean>() {
            @Override
            public ImAccountBean createFromParcel(Parcel in) {
                return new ImAccountBean(in);
            }

            @Override
            public ImAccountBean[] newArray(int size) {
                return new ImAccountBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accid);
            dest.writeString(token);
        }
    }
}
