/*
 * A play-type label that carries an id, a name and a selection flag through a Parcel, written and
 * read in that same order.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 玩法标签
 */
data class TypeLabelBean(
    var id: Int = 0,
    var name: String,
    var isSelect: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(name)
        // The flag is stored as an int, 1 for selected and 0 otherwise, and the reader treats any
        // non-zero value as true.
        writeInt((if (isSelect) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypeLabelBean> = object : Parcelable.Creator<TypeLabelBean> {
            override fun createFromParcel(parcel: Parcel): TypeLabelBean = with(parcel) {
                TypeLabelBean(
                        readInt(), readString()!!, readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TypeLabelBean?> = arrayOfNulls(size)
        }
    }
}
