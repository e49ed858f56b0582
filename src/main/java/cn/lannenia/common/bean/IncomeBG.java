package cn.lannenia.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 收益框的背景 (DressUp.income_bg): carried in a user's dress-up and parcelled with it; no field
 * of it is read yet.
 */
public class IncomeBG implements Parcelable, Serializable {

    public IncomeBG() {
    }

    protected IncomeBG(Parcel in) {
    }

    public static final Creator<IncomeBG> CREATOR = new Creator<IncomeBG>() {
        @Override
        public IncomeBG createFromParcel(Parcel in) {
            return new IncomeBG(in);
        }

        @Override
        public IncomeBG[] newArray(int size) {
            return new IncomeBG[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
