/*
 * One gift's display data, including animation, price, backpack id and banner. It is Parcelable,
 * so it can be passed between Android components. The Parcel constructor reads the same fourteen
 * values in the same order that writeToParcel writes them. That order is also the field
 * declaration order, and any change must be made in both places.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftBean implements Parcelable{
    public long ani_time;

    public String ani_type;

    public String ani_url;
    /**
     * 礼物数量
     */
    public int gift_num;
    /**
     * icon
     */
    public String icon;
    /**
     * 礼物id
     */
    public long id;
    /**
     * 名称
     */
    public String name;
    /**
     * 价格
     */
    public int price;

    public String type;

    public long back_pack_id;

    public String tag_icon;

    public String banner_img;

    public String banner_url;

    /**
     * 是否预加载动画
     */
    public boolean pre_load_ani;
    /**
     * The no-argument constructor leaves every field at Java's default, with strings null and
     * numbers 0.
     */
    public GiftBean() {
    }

    /**
     * The order must match writeToParcel exactly; one wrong type or position shifts every value
     * that follows.
     */
    public GiftBean(Parcel in) {
        ani_time = in.readLong();
        ani_type = in.readString();
        ani_url = in.readString();
        gift_num = in.readInt();
        icon = in.readString();
        id = in.readLong();
        name = in.readString();
        price = in.readInt();
        type = in.readString();
        back_pack_id = in.readLong();
        tag_icon = in.readString();
        banner_img = in.readString();
        banner_url = in.readString();
        // Parcel stores the boolean as a byte, and any nonzero byte reads back as true.
        pre_load_ani = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ani_time);
        dest.writeString(ani_type);
        dest.writeString(ani_url);
        dest.writeInt(gift_num);
        dest.writeString(icon);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(price);
        dest.writeString(type);
        dest.writeLong(back_pack_id);
        dest.writeString(tag_icon);
        dest.writeString(banner_img);
        dest.writeString(banner_url);
        // Writes 1 for true and 0 for false, which the constructor's nonzero test turns back into
        // the boolean.
        dest.writeByte((byte) (pre_load_ani ? 1 : 0));
    }

    /**
     * Android needs this static CREATOR; it delegates to the Parcel constructor.
     */
    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel in) {
            return new GiftBean(in);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };
}
