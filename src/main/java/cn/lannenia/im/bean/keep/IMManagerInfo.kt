package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

/**
 * A manager of a voice room (VRBaseInfo.manager_user_list).
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class IMManagerInfo : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMManagerInfo> = object : Parcelable.Creator<IMManagerInfo> {
            override fun createFromParcel(parcel: Parcel): IMManagerInfo = IMManagerInfo()

            override fun newArray(size: Int): Array<IMManagerInfo?> = arrayOfNulls(size)
        }
    }
}
