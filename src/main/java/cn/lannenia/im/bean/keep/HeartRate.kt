package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One seat's heart rate, an entry of HeartRateBean.heart_rate_list: the uid on the seat and its
 * heart_rate text. Serializable because the beans that hold it are.
 */
class HeartRate(var uid: Long = 0L, var heart_rate: String? = null) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeString(heart_rate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeartRate> = object : Parcelable.Creator<HeartRate> {
            override fun createFromParcel(parcel: Parcel): HeartRate = HeartRate(parcel.readLong(), parcel.readString())

            override fun newArray(size: Int): Array<HeartRate?> = arrayOfNulls(size)
        }
    }
}
