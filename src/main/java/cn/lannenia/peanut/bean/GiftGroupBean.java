package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A gift suit of the gift wall: its name, background, the tip of what is still to give, and
 * whether the user completed it (null: not known), and its gifts with how many of each the user
 * received.
 */
public class GiftGroupBean implements Parcelable {
    public String name;
    public String bg_url;
    public String amount_tip;
    public Boolean complete;
    public ArrayList<GiftItemBean> group_gifts;

    public GiftGroupBean() {
    }

    protected GiftGroupBean(Parcel in) {
        name = in.readString();
        bg_url = in.readString();
        amount_tip = in.readString();
        complete = (Boolean) in.readValue(Boolean.class.getClassLoader());
        group_gifts = in.createTypedArrayList(GiftItemBean.CREATOR);
    }

    public static final Creator<GiftGroupBean> CREATOR = new Creator<GiftGroupBean>() {
        @Override
        public GiftGroupBean createFromParcel(Parcel in) {
            return new GiftGroupBean(in);
        }

        @Override
        public GiftGroupBean[] newArray(int size) {
            return new GiftGroupBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(bg_url);
        dest.writeString(amount_tip);
        dest.writeValue(complete);
        dest.writeTypedList(group_gifts);
    }
}
