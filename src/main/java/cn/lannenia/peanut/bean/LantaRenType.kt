package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A voice-room type, one entry of VRBaseInfo.room_types: its shown name, its value (e.g. "ALL"),
 * its category id, whether it is the one picked, and its theme background image (bg_img).
 */
class LantaRenType(
    var name: String = "",
    var value: String? = null,
    var cid: Long = 0,
    var selected: Boolean = false,
    var bg_img: String? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
        dest.writeLong(cid)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeString(bg_img)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LantaRenType> = object : Parcelable.Creator<LantaRenType> {
            override fun createFromParcel(parcel: Parcel): LantaRenType =
                LantaRenType(parcel.readString() ?: "", parcel.readString(), parcel.readLong(), parcel.readInt() == 1,
                    parcel.readString())

            override fun newArray(size: Int): Array<LantaRenType?> = arrayOfNulls(size)
        }
    }
}
