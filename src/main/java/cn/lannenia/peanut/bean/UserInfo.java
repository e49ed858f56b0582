package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 * Parcelled as uid, real_auth_status, account_status, new_fans, new_visitors, avatar, in that order. ImAccountBean's parcel layout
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

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        uid = in.readLong();
        real_auth_status = in.readInt();
        account_status = in.readInt();
        new_fans = in.readInt();
        new_visitors = in.readInt();
        avatar = in.readString();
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
        dest.writeString(avatar);
    }

    /**
     * 用户的IM账号
     */
    public static class ImAccountBean implements Parcelable {

        public ImAccountBean() {
        }

        protected ImAccountBean(Parcel in) {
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
        }
    }
}
