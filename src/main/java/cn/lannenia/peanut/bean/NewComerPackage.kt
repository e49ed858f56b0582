package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The newcomer red packet of the room list: its image (content) and the room it is given in.
 */
class NewComerPackage(var content: String = "", var voice_room_id: Long = 0) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeLong(voice_room_id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewComerPackage> = object : Parcelable.Creator<NewComerPackage> {
            override fun createFromParcel(parcel: Parcel): NewComerPackage =
                NewComerPackage(parcel.readString() ?: "", parcel.readLong())

            override fun newArray(size: Int): Array<NewComerPackage?> = arrayOfNulls(size)
        }
    }
}
