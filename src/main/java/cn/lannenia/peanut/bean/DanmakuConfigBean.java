/*
 * Holds one user's four daily counters and uid, and is Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must use the same sequence of four
 * ints followed by one long. Any field added to one of them must be added at the same position in
 * the other.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 弹幕配置bean
 */
public class DanmakuConfigBean implements Parcelable {
    /**
     * 弹幕次数
     */
    public int daily_rme_times;
    /**
     * 相亲次数
     */
    public int daily_rrb_times;

    /**
     * The arguments follow the Parcel order, rme, rrb, rsb, rvb and then uid last.
     */
    public DanmakuConfigBean(int daily_rme_times, int daily_rrb_times, int daily_rsb_times,
                             int daily_rvb_times, long uid) {
        this.daily_rme_times = daily_rme_times;
        this.daily_rrb_times = daily_rrb_times;
        this.daily_rsb_times = daily_rsb_times;
        this.daily_rvb_times = daily_rvb_times;
        this.uid = uid;
    }

    /**
     * 查看次数
     */
    public int daily_rsb_times;
    /**
     * 语音相亲次数
     */
    public int daily_rvb_times;
    /**
     * 用户id
     */
    public long uid;

    /**
     * Reads back in exactly the order writeToParcel wrote; if the two orders differ, later values
     * shift into the wrong fields.
     */
    public DanmakuConfigBean(Parcel in) {
        daily_rme_times = in.readInt();
        daily_rrb_times = in.readInt();
        daily_rsb_times = in.readInt();
        daily_rvb_times = in.readInt();
        uid = in.readLong();
    }

    /**
     * Android needs this static CREATOR to rebuild instances; createFromParcel hands off to the
     * Parcel constructor.
     */
    public static final Creator<DanmakuConfigBean> CREATOR = new Creator<DanmakuConfigBean>() {
        @Override
        public DanmakuConfigBean createFromParcel(Parcel in) {
            return new DanmakuConfigBean(in);
        }

        @Override
        public DanmakuConfigBean[] newArray(int size) {
            return new DanmakuConfigBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(daily_rme_times);
        dest.writeInt(daily_rrb_times);
        dest.writeInt(daily_rsb_times);
        dest.writeInt(daily_rvb_times);
        dest.writeLong(uid);
    }
}
