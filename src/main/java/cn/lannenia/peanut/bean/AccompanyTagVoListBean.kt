package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One make-friends tag of a user's card: its id and name, the tab (first_tab) it belongs to, and
 * whether it is picked in the card editor. CREATOR reads the fields in the order writeToParcel
 * writes them.
 */
data class AccompanyTagVoListBean(
    var id: Int = 0,
    var tag_name: String = "",
    var first_tab: String? = null,
    var isSelect: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(tag_name)
        writeString(first_tab)
        writeInt(if (isSelect) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccompanyTagVoListBean> = object : Parcelable.Creator<AccompanyTagVoListBean> {
            override fun createFromParcel(parcel: Parcel): AccompanyTagVoListBean = with(parcel) {
                AccompanyTagVoListBean(readInt(), readString() ?: "", readString(), readInt() != 0)
            }

            override fun newArray(size: Int): Array<AccompanyTagVoListBean?> = arrayOfNulls(size)
        }
    }
}
