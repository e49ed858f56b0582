package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One seat's heart rate, an entry of HeartRateBean.heart_rate_list.
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 * Serializable because the beans that hold it are.
 */
class HeartRate : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeartRate> = object : Parcelable.Creator<HeartRate> {
            override fun createFromParcel(parcel: Parcel): HeartRate = HeartRate()

            override fun newArray(size: Int): Array<HeartRate?> = arrayOfNulls(size)
        }
    }
}
