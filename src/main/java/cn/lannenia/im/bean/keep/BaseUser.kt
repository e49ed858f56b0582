package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A user in a room's rank list (LantaRenDynamicData.ranks), or the user a room greets.
 * Serializable because the beans that hold it are.
 */
class BaseUser(
    var avatar: String? = null,
    var uid: Long = 0L,
    var nick: String? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatar)
        dest.writeLong(uid)
        dest.writeString(nick)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseUser> = object : Parcelable.Creator<BaseUser> {
            override fun createFromParcel(parcel: Parcel): BaseUser =
                BaseUser(parcel.readString(), parcel.readLong(), parcel.readString())

            override fun newArray(size: Int): Array<BaseUser?> = arrayOfNulls(size)
        }
    }
}
