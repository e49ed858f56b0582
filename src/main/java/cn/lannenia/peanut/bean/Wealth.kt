package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A user's wealth level.
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class Wealth : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wealth> = object : Parcelable.Creator<Wealth> {
            override fun createFromParcel(parcel: Parcel): Wealth = Wealth()

            override fun newArray(size: Int): Array<Wealth?> = arrayOfNulls(size)
        }
    }
}
