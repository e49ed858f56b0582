/*
 * Holds a heart-rate payload that can be passed through a Parcel or Java-serialized. writeToParcel
 * and the private Parcel constructor must agree field by field: a list presence flag, the size and
 * a flag per item, then the string list, then a presence flag and value for status.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class HeartRateBean(val heart_rate_list: List<HeartRate?>? = arrayListOf<HeartRate>(),
                         var hrl: List<String?>? = null,
                         val status: Int? = 0) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeartRateBean> = object : Parcelable.Creator<HeartRateBean> {
            override fun createFromParcel(parcel: Parcel): HeartRateBean = HeartRateBean(parcel)

            override fun newArray(size: Int): Array<HeartRateBean?> = arrayOfNulls(size)
        }
    }

    /**
     * Presence flag 0 restores null, while flag 1 with size 0 restores an empty list, so null and
     * empty stay distinct after a round trip.
     */
    private constructor(parcel: Parcel) : this(if (parcel.readInt() != 0) {
        val tmpSize = parcel.readInt()
        ArrayList<HeartRate?>(tmpSize).apply {
            for (i in 0 until tmpSize) {
                val heartRate = if (parcel.readInt() != 0) HeartRate.CREATOR.createFromParcel(parcel) else null
                add(heartRate)
            }
        }
    } else null,
            parcel.createStringArrayList(), if (parcel.readInt() != 0) parcel.readInt() else null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val tmpSize = heart_rate_list?.size ?: 0
        if (heart_rate_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tmpSize)
            heart_rate_list.forEach {
                // Each element gets its own flag, e.g. [a, null] writes 1, 2, 1, a's fields, 0, so
                // null entries come back in the same position.
                if (it == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                }
            }
        }
        parcel.writeStringList(hrl)
        if (status == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
    }
}
