package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A user as the IM layer carries it (room owner, top three users).
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 * Serializable because the beans that hold it are.
 */
class IMUserInfo : Parcelable, Serializable {

    /** The user's id (as the server's JSON gives it; not carried in the parcel). */
    @JvmField
    var uid: Long = 0

    @JvmField
    var nick_name: String? = null

    @JvmField
    var avatar: String? = null

    /** The gifts this user got from one send (a blind box's contents). */
    @JvmField
    var gifts: List<GiftBean>? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMUserInfo> = object : Parcelable.Creator<IMUserInfo> {
            override fun createFromParcel(parcel: Parcel): IMUserInfo = IMUserInfo()

            override fun newArray(size: Int): Array<IMUserInfo?> = arrayOfNulls(size)
        }
    }
}
