/*
 * Carries the reference to a room's lucky red packet between Android components as a Parcelable;
 * the parcel constructor reads the long id and then the two strings in the order writeToParcel
 * writes them, so a new field must be added at the same place in both.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A lucky red packet of a room as its message shows it: its id and its sender (name, avatar). */
public class RedPacketInfoBean implements Parcelable {
    public long id;
    public String nick_name;
    public String avatar;

    public RedPacketInfoBean() {
    }

    protected RedPacketInfoBean(Parcel in) {
        id = in.readLong();
        nick_name = in.readString();
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first as a long; reading it back as any other type would shift both strings
        // that follow.
        dest.writeLong(id);
        dest.writeString(nick_name);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedPacketInfoBean> CREATOR = new Creator<RedPacketInfoBean>() {
        @Override
        public RedPacketInfoBean createFromParcel(Parcel in) {
            return new RedPacketInfoBean(in);
        }

        @Override
        public RedPacketInfoBean[] newArray(int size) {
            return new RedPacketInfoBean[size];
        }
    };
}
