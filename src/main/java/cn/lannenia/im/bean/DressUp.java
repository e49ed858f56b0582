/*
 * Holds a user's decoration image values: avatar frame, per-platform chat bubbles, income
 * animation and background, and a trend background. parserMap fills the first three from an
 * extension map, and the class can be passed as a Parcelable or a Serializable.
 */
package cn.lannenia.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.common.bean.IncomeBG;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 装饰
 */
public class DressUp implements Parcelable, Serializable {

    // 头像框
    public String avatar_dress = "";

    // IOS聊天气泡
    public String chat_bubble_ios = "";

    // 安卓聊天气泡
    public String chat_bubble_android = "";


    // 收益的动画图
    public String income_animation;

    // 收益框的背景
    public IncomeBG income_bg;

    public String income_animation_bg = "";

    // 动态背景
    public String trend_background = "";

    public DressUp() {
    }

    /**
     * Only the avatar frame and the two bubble keys are read. A key that maps to null throws
     * inside the try, and the catch then stops the remaining keys from being read.
     */
    public void parserMap(HashMap<String, Object> extendmap) {
        try {
            if (extendmap.containsKey("avatar_dress")) avatar_dress = extendmap.get("avatar_dress").toString();
            if (extendmap.containsKey("chat_bubble_ios")) chat_bubble_ios = extendmap.get("chat_bubble_ios").toString();
            if (extendmap.containsKey("chat_bubble_android"))
                chat_bubble_android = extendmap.get("chat_bubble_android").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parcelable 序列化
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below; income_bg
        // sits between income_animation_bg and trend_background in both.
        dest.writeString(avatar_dress);
        dest.writeString(chat_bubble_ios);
        dest.writeString(chat_bubble_android);
        dest.writeString(income_animation);
        dest.writeString(income_animation_bg);
        dest.writeParcelable(income_bg, flags);
        dest.writeString(trend_background);
    }

    public DressUp(Parcel in) {
        avatar_dress = in.readString();
        chat_bubble_ios = in.readString();
        chat_bubble_android = in.readString();
        income_animation = in.readString();
        income_animation_bg = in.readString();
        // IncomeBG's class loader is passed so the nested Parcelable can be rebuilt.
        income_bg = in.readParcelable(IncomeBG.class.getClassLoader());
        trend_background = in.readString();

    }


    /**
     * Android finds this field by name to rebuild DressUp objects from a Parcel.
     */
    public static final Parcelable.Creator<DressUp> CREATOR = new Parcelable.Creator<DressUp>() {

        @Override
        public DressUp createFromParcel(Parcel source) {
            return new DressUp(source);
        }

        @Override
        public DressUp[] newArray(int size) {
            return new DressUp[size];
        }
    };
}
