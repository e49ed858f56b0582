/*
 * Data needed to start a match: nickname, tips, uid and the nested IM account. The only
 * constructor reads from a Parcel, so instances are rebuilt through CREATOR or built by other code
 * that fills a Parcel. Writes and reads follow the order string, string, long, parcelable.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 匹配所需数据
 */
public class MatchInfoBean implements Parcelable {

    /**
     * These empty-string defaults are overwritten by whatever readString returns in the Parcel
     * constructor.
     */
    public String nick = "";
    public String tips = "";
    public long uid;
    public UserInfo.ImAccountBean im_account;

    public MatchInfoBean(Parcel in) {
        nick = in.readString();
        tips = in.readString();
        uid = in.readLong();
        // Passing ImAccountBean's class loader lets the nested Parcelable's class be found; it
        // must stay paired with writeParcelable at the same position.
        im_account = in.readParcelable(UserInfo.ImAccountBean.class.getClassLoader());
    }

    public static final Creator<MatchInfoBean> CREATOR = new Creator<MatchInfoBean>() {
        @Override
        public MatchInfoBean createFromParcel(Parcel in) {
            return new MatchInfoBean(in);
        }

        @Override
        public MatchInfoBean[] newArray(int size) {
            return new MatchInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nick);
        dest.writeString(tips);
        dest.writeLong(uid);
        // Writes the nested account last, matching the read in the constructor.
        dest.writeParcelable(im_account, flags);
    }
}
