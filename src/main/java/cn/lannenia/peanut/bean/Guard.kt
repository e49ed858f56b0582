package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A user's guard (守护) info on the profile page.
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class Guard : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Guard> = object : Parcelable.Creator<Guard> {
            override fun createFromParcel(parcel: Parcel): Guard = Guard()

            override fun newArray(size: Int): Array<Guard?> = arrayOfNulls(size)
        }
    }
}
