package cn.lannenia.peanut.bean.home.makefriend

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of the make-friends feed: a user's card (type "CARD") or a room (type "ROOM"), with
 * the content model the statistics count it under.
 * CREATOR reads the fields in the order writeToParcel writes them.
 */
data class FeedsBean @JvmOverloads constructor(
    var type: String? = null,
    var card: CardBean? = null,
    var room: RoomBean? = null,
    var content_model: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeParcelable(card, flags)
        writeParcelable(room, flags)
        writeString(content_model)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedsBean> = object : Parcelable.Creator<FeedsBean> {
            override fun createFromParcel(parcel: Parcel): FeedsBean = with(parcel) {
                FeedsBean(
                    readString(),
                    readParcelable(CardBean::class.java.classLoader),
                    readParcelable(RoomBean::class.java.classLoader),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<FeedsBean?> = arrayOfNulls(size)
        }
    }
}
