package cn.lannenia.peanut.bean.home.makefriend

import android.os.Parcel
import android.os.Parcelable

/**
 * A voice room in the make-friends feed or the hot-room list: its cover, name, type icon, rank
 * and heat, and the avatars of the users interacting in it. CREATOR reads the fields in the order
 * writeToParcel writes them.
 */
data class RoomBean(
    var voice_room_id: Long? = null,
    var name: String? = null,
    var cover: String? = null,
    var room_type_icon: String? = null,
    var rank_desc: String? = null,
    var interact_desc: String? = null,
    var interact_avatars: List<String>? = null,
    var heat_show: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(voice_room_id)
        writeString(name)
        writeString(cover)
        writeString(room_type_icon)
        writeString(rank_desc)
        writeString(interact_desc)
        writeStringList(interact_avatars)
        writeString(heat_show)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomBean> = object : Parcelable.Creator<RoomBean> {
            override fun createFromParcel(parcel: Parcel): RoomBean = with(parcel) {
                RoomBean(
                    readValue(Long::class.java.classLoader) as Long?, readString(), readString(), readString(),
                    readString(), readString(), createStringArrayList(), readString()
                )
            }

            override fun newArray(size: Int): Array<RoomBean?> = arrayOfNulls(size)
        }
    }
}
