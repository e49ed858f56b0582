package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A user in a room's rank list (LantaRenDynamicData.ranks).
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 * Serializable because the beans that hold it are.
 */
class BaseUser : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseUser> = object : Parcelable.Creator<BaseUser> {
            override fun createFromParcel(parcel: Parcel): BaseUser = BaseUser()

            override fun newArray(size: Int): Array<BaseUser?> = arrayOfNulls(size)
        }
    }
}
