package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A player of a sea-turtle soup game, one entry of TurtleBean.players: the first entry is the
 * host, the others sit at mike_index 1-8. An empty seat is a PlayersBean(slot, slot) with no name.
 * CREATOR reads the fields back in the order writeToParcel writes them.
 */
data class PlayersBean(
    var uid: Int = 0,
    var mike_index: Int = 0,
    var name: String = "",
    var avatar: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(uid)
        writeInt(mike_index)
        writeString(name)
        writeString(avatar)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayersBean> = object : Parcelable.Creator<PlayersBean> {
            override fun createFromParcel(parcel: Parcel): PlayersBean = with(parcel) {
                PlayersBean(readInt(), readInt(), readString() ?: "", readString())
            }

            override fun newArray(size: Int): Array<PlayersBean?> = arrayOfNulls(size)
        }
    }
}
