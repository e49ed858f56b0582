package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A voice room's live record (live_record / no_live of LantaRenCombineInfo).
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class LantaRenLiveBean : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LantaRenLiveBean> = object : Parcelable.Creator<LantaRenLiveBean> {
            override fun createFromParcel(parcel: Parcel): LantaRenLiveBean = LantaRenLiveBean()

            override fun newArray(size: Int): Array<LantaRenLiveBean?> = arrayOfNulls(size)
        }
    }
}
