package cn.lannenia.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A user named with "@" in a room message: nick and uid.
 */
public class AtBean implements Parcelable, Serializable {
    public String nick;
    public long uid;

    public AtBean(String nick, long uid) {
        this.nick = nick;
        this.uid = uid;
    }

    /** The user's nick, as the input box names it. */
    public String getName() {
        return nick;
    }

    /** The user's uid, as the input box names it. */
    public long getUid_long() {
        return uid;
    }

    protected AtBean(Parcel in) {
        nick = in.readString();
        uid = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nick);
        dest.writeLong(uid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AtBean> CREATOR = new Creator<AtBean>() {
        @Override
        public AtBean createFromParcel(Parcel in) {
            return new AtBean(in);
        }

        @Override
        public AtBean[] newArray(int size) {
            return new AtBean[size];
        }
    };
}
