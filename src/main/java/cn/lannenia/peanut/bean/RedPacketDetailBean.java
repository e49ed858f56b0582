/*
 * Holds the detail of a lucky red packet and carries it between Android components as a
 * Parcelable; the parcel constructor reads exactly what writeToParcel writes, three ints and then
 * the typed list, so the two must change together.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of a lucky red packet: its shares (number), its diamonds (amount), how many shares
 * were grabbed (receive_number) and who grabbed them (list).
 */
public class RedPacketDetailBean implements Parcelable {
    public int number;
    public int amount;
    public int receive_number;
    /**
     * Starts empty so a bean made with the no-argument constructor can be iterated without a null
     * check; the parcel constructor replaces it with the list read back.
     */
    public List<RedPacketContentBean> list = new ArrayList<>();

    public RedPacketDetailBean() {
    }

    protected RedPacketDetailBean(Parcel in) {
        number = in.readInt();
        amount = in.readInt();
        receive_number = in.readInt();
        // Each share is rebuilt through RedPacketContentBean.CREATOR, matching writeTypedList
        // below.
        list = in.createTypedArrayList(RedPacketContentBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeInt(amount);
        dest.writeInt(receive_number);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedPacketDetailBean> CREATOR = new Creator<RedPacketDetailBean>() {
        @Override
        public RedPacketDetailBean createFromParcel(Parcel in) {
            return new RedPacketDetailBean(in);
        }

        @Override
        public RedPacketDetailBean[] newArray(int size) {
            return new RedPacketDetailBean[size];
        }
    };
}
