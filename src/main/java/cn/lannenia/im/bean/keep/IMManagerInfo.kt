/*
 * Parcels one voice-room manager: writeToParcel writes uid, accid, nick and avatar, and CREATOR
 * reads them back in that order into the primary constructor.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

/**
 * A manager of a voice room (VRBaseInfo.manager_user_list).
 */
class IMManagerInfo(
    var uid: Long = 0L,
    var accid: String? = null,
    var nick: String? = null,
    var avatar: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel's reads; changing it on one side only shifts
     * every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeString(accid)
        dest.writeString(nick)
        dest.writeString(avatar)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMManagerInfo> = object : Parcelable.Creator<IMManagerInfo> {
            // A null string written by writeString reads back as null.
            override fun createFromParcel(parcel: Parcel): IMManagerInfo =
                IMManagerInfo(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<IMManagerInfo?> = arrayOfNulls(size)
        }
    }
}
