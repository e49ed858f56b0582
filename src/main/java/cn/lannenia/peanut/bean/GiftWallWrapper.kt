package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The gift wall summary of a profile.
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class GiftWallWrapper : Parcelable {
    /** How many kinds of gift the user has received, of how many there are. */
    var receive_gift_kind_cnt: Int = 0
    var total_gift_kind_cnt: Int = 0
    /** The gifts shown on the profile. */
    var gifts: List<GiftItemBean>? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftWallWrapper> = object : Parcelable.Creator<GiftWallWrapper> {
            override fun createFromParcel(parcel: Parcel): GiftWallWrapper = GiftWallWrapper()

            override fun newArray(size: Int): Array<GiftWallWrapper?> = arrayOfNulls(size)
        }
    }
}
