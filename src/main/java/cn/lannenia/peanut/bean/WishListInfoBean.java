package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import cn.lannenia.im.bean.keep.GiftBean;

/**
 * A user's wish list (wish_response_vo of the profile; the answer of ApiConfigure.WISH_LIST_INFO_URL):
 * whether it is on (wish_status 0: on, 1: off), how many helps it had, the avatars of its helpers and
 * its wishes, each a gift with the count wished and the count received.
 */
public class WishListInfoBean implements Parcelable {

    public int wish_status;
    public int help_count;
    public List<String> avatar_list;
    public List<WishVoListBean> wish_vo_list;

    public WishListInfoBean() {
    }

    protected WishListInfoBean(Parcel in) {
        wish_status = in.readInt();
        help_count = in.readInt();
        avatar_list = in.createStringArrayList();
        wish_vo_list = in.createTypedArrayList(WishVoListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wish_status);
        dest.writeInt(help_count);
        dest.writeStringList(avatar_list);
        dest.writeTypedList(wish_vo_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WishListInfoBean> CREATOR = new Creator<WishListInfoBean>() {
        @Override
        public WishListInfoBean createFromParcel(Parcel in) {
            return new WishListInfoBean(in);
        }

        @Override
        public WishListInfoBean[] newArray(int size) {
            return new WishListInfoBean[size];
        }
    };

    /** One wish: gift (null for the "add" entry of the wish list editor), wished and received counts. */
    public static class WishVoListBean implements Parcelable {
        public GiftBean gift;
        public int wish_count;
        public int receive_count;

        public WishVoListBean() {
        }

        protected WishVoListBean(Parcel in) {
            gift = in.readParcelable(GiftBean.class.getClassLoader());
            wish_count = in.readInt();
            receive_count = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(gift, flags);
            dest.writeInt(wish_count);
            dest.writeInt(receive_count);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<WishVoListBean> CREATOR = new Creator<WishVoListBean>() {
            @Override
            public WishVoListBean createFromParcel(Parcel in) {
                return new WishVoListBean(in);
            }

            @Override
            public WishVoListBean[] newArray(int size) {
                return new WishVoListBean[size];
            }
        };
    }
}
