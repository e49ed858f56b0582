package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A voice-room type, one entry of VRBaseInfo.room_types.
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class LantaRenType : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LantaRenType> = object : Parcelable.Creator<LantaRenType> {
            override fun createFromParcel(parcel: Parcel): LantaRenType = LantaRenType()

            override fun newArray(size: Int): Array<LantaRenType?> = arrayOfNulls(size)
        }
    }
}
