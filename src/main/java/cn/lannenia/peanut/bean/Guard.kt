package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A user's guard (守护): who guards (avatar, its dress and name), the tip text with its button and
 * link, and the guard's uid, level and expiry time.
 * Parcel order: the six strings, then uid, level and expire_time.
 */
class Guard(
    val avatar: String? = null,
    val avatar_dress: String? = null,
    val nick_name: String? = null,
    val btn_text: String? = null,
    val link: String? = null,
    val text: String? = null,
    val uid: Long = 0L,
    val level: Int = 0,
    val expire_time: Long = 0L,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatar)
        dest.writeString(avatar_dress)
        dest.writeString(nick_name)
        dest.writeString(btn_text)
        dest.writeString(link)
        dest.writeString(text)
        dest.writeLong(uid)
        dest.writeInt(level)
        dest.writeLong(expire_time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Guard> = object : Parcelable.Creator<Guard> {
            override fun createFromParcel(parcel: Parcel): Guard = Guard(parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readLong(), parcel.readInt(), parcel.readLong())

            override fun newArray(size: Int): Array<Guard?> = arrayOfNulls(size)
        }
    }
}
