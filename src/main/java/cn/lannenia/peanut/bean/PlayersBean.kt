package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A player of a sea-turtle soup game, one entry of TurtleBean.players.
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class PlayersBean : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayersBean> = object : Parcelable.Creator<PlayersBean> {
            override fun createFromParcel(parcel: Parcel): PlayersBean = PlayersBean()

            override fun newArray(size: Int): Array<PlayersBean?> = arrayOfNulls(size)
        }
    }
}
