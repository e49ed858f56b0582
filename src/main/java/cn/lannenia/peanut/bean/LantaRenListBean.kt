package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A voice room as a room list or room search shows it: name, cover, type icon, heat (heat_show:
 * the heat as text), its password ("" for none), the category of the list that shows it, and its
 * row kind in the room grid (itemType: 0 room card, 1 placeholder, 2 card that joins the room).
 */
class LantaRenListBean(
    val voice_room_id: Long = 0,
    var name: String? = null,
    var cover: String? = null,
    var icon: String? = null,
    var heat: Float = 0F,
    val heat_show: String? = null,
    var password: String? = null,
    var categoryId: Long = 0,
    var itemType: Int = 0,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(voice_room_id)
        dest.writeString(name)
        dest.writeString(cover)
        dest.writeString(icon)
        dest.writeFloat(heat)
        dest.writeString(heat_show)
        dest.writeString(password)
        dest.writeLong(categoryId)
        dest.writeInt(itemType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LantaRenListBean> = object : Parcelable.Creator<LantaRenListBean> {
            override fun createFromParcel(parcel: Parcel): LantaRenListBean =
                LantaRenListBean(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readFloat(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readInt())

            override fun newArray(size: Int): Array<LantaRenListBean?> = arrayOfNulls(size)
        }
    }
}
