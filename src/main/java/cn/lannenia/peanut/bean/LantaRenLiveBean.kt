package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A voice room's live record (live_record / no_live of LantaRenCombineInfo).
 * tip_msg: the text shown when the room is not live.
 */
class LantaRenLiveBean(var tip_msg: String? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tip_msg)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LantaRenLiveBean> = object : Parcelable.Creator<LantaRenLiveBean> {
            override fun createFromParcel(parcel: Parcel): LantaRenLiveBean = LantaRenLiveBean(parcel.readString())

            override fun newArray(size: Int): Array<LantaRenLiveBean?> = arrayOfNulls(size)
        }
    }
}
