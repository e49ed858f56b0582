/*
 * Carries a chat room's ids, its optional input settings and an optional display flag across
 * Android components as a Parcelable. writeToParcel and the parcel constructor mirror each other
 * value by value. Each nullable value that is not a string is prefixed by a 1/0 presence int.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class VRChatRoomInfo(
    val chat_room_id: Long,
    val nim_chat_room_id: String?,
    val input: VRChatRoomInput?,
    val show_msg_entrance: Boolean?,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = Creator()

    }

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // VRChatRoomInput's fields follow inline with no class name, so its CREATOR reads them
            // directly.
            VRChatRoomInput.CREATOR.createFromParcel(parcel) as VRChatRoomInput
        } else null,
        if (parcel.readInt() != 0) {
            // A second int holds the value itself, non-zero meaning true.
            parcel.readInt() != 0
        } else {
            null
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(chat_room_id)
        parcel.writeString(nim_chat_room_id)
        if (input != null) {
            parcel.writeInt(1)
            input.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The nullable Boolean takes one or two ints: null writes only 0, true writes 1 then 1,
        // false writes 1 then 0.
        if (show_msg_entrance != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (show_msg_entrance) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VRChatRoomInfo> {
        override fun createFromParcel(parcel: Parcel): VRChatRoomInfo {
            return VRChatRoomInfo(parcel)
        }

        override fun newArray(size: Int): Array<VRChatRoomInfo?> {
            return arrayOfNulls(size)
        }
    }
}
