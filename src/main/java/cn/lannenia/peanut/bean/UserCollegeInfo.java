/*
 * One user's college name, id and review status, Parcelable so it can be passed between
 * components. The four STATUS_ constants are the values auth may hold. The parcel order auth, id,
 * name differs from the field declaration order, but writeToParcel and the Parcel constructor both
 * follow it.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户学校信息
 */
public class UserCollegeInfo implements Parcelable {

    /**
     * These four values are the ones auth takes: -1 not passed, 0 not submitted, 1 waiting for
     * review, 2 passed.
     */
    public static final int STATUS_NOT_PASS = -1;
    public static final int STATUS_NOT_COMMIT = 0;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_PASS = 2;

    //大学名
    public String name = "";
    /**
     * 用户校园信息检测状态  -1:未通过  0:未提交  1:待审核  2:已通过
     */
    public int auth;
    public int id;

    /**
     * Reads auth, id and then name. That is not declaration order, but it matches writeToParcel.
     */
    public UserCollegeInfo(Parcel in) {
        auth = in.readInt();
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<UserCollegeInfo> CREATOR = new Creator<UserCollegeInfo>() {
        @Override
        public UserCollegeInfo createFromParcel(Parcel in) {
            return new UserCollegeInfo(in);
        }

        @Override
        public UserCollegeInfo[] newArray(int size) {
            return new UserCollegeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the constructor reads: two ints, then the name string.
        dest.writeInt(auth);
        dest.writeInt(id);
        dest.writeString(name);
    }
}
