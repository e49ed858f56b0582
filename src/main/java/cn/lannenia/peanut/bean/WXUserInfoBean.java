package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A WeChat user's profile as WeChat hands it after an authorisation; screens pass it on in their
 * extras (RegisterProfileActivity reads it as "user_info").
 */
public class WXUserInfoBean implements Parcelable {
    public String openid;
    public String unionid;
    public String nickname;
    /** WeChat's sex code: "1" male, "2" female, else unknown. */
    public String sex;
    /** The URL of the WeChat avatar; empty for none. */
    public String headimgurl;

    public WXUserInfoBean() {
    }

    protected WXUserInfoBean(Parcel in) {
        openid = in.readString();
        unionid = in.readString();
        nickname = in.readString();
        sex = in.readString();
        headimgurl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openid);
        dest.writeString(unionid);
        dest.writeString(nickname);
        dest.writeString(sex);
        dest.writeString(headimgurl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WXUserInfoBean> CREATOR = new Creator<WXUserInfoBean>() {
        @Override
        public WXUserInfoBean createFromParcel(Parcel in) {
            return new WXUserInfoBean(in);
        }

        @Override
        public WXUserInfoBean[] newArray(int size) {
            return new WXUserInfoBean[size];
        }
    };
}
