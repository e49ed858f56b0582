package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One share of a lucky red packet that someone grabbed: who (uid, nick_name, avatar), when (time,
 * ms since the epoch), how many diamonds (amount); is_max is 1 for the largest share.
 */
public class RedPacketContentBean implements Parcelable {
    public long uid;
    public String nick_name;
    public String avatar;
    public long time;
    public int amount;
    public int is_max;

    public RedPacketContentBean() {
    }

    protected RedPacketContentBean(Parcel in) {
        uid = in.readLong();
        nick_name = in.readString();
        avatar = in.readString();
        time = in.readLong();
        amount = in.readInt();
        is_max = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(nick_name);
        dest.writeString(avatar);
        dest.writeLong(time);
        dest.writeInt(amount);
        dest.writeInt(is_max);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedPacketContentBean> CREATOR = new Creator<RedPacketContentBean>() {
        @Override
        public RedPacketContentBean createFromParcel(Parcel in) {
            return new RedPacketContentBean(in);
        }

        @Override
        public RedPacketContentBean[] newArray(int size) {
            return new RedPacketContentBean[size];
        }
    };
}
