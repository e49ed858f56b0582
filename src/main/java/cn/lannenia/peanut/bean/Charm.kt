package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A user's charm level.
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class Charm : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Charm> = object : Parcelable.Creator<Charm> {
            override fun createFromParcel(parcel: Parcel): Charm = Charm()

            override fun newArray(size: Int): Array<Charm?> = arrayOfNulls(size)
        }
    }
}
