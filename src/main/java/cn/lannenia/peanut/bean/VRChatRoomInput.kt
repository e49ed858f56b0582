package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Input settings of a voice room's chat room, carried inside VRChatRoomInfo: whether the user may
 * send (disable_type MUTE while muted, until disable_end_time in epoch ms, with operate_toast to
 * tell), the hint of the input (placeholder_tip) and the longest text (max_word_length; 0 for no
 * limit).
 */
class VRChatRoomInput(
    var disable_type: String? = null,
    var disable_end_time: Long? = 0L,
    var placeholder_tip: String? = null,
    var operate_toast: String? = null,
    var max_word_length: Int = 0
) : Parcelable {

    fun isMute(): Boolean = disable_type == "MUTE"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(disable_type)
        dest.writeLong(disable_end_time ?: 0L)
        dest.writeString(placeholder_tip)
        dest.writeString(operate_toast)
        dest.writeInt(max_word_length)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VRChatRoomInput> = object : Parcelable.Creator<VRChatRoomInput> {
            override fun createFromParcel(parcel: Parcel): VRChatRoomInput = VRChatRoomInput(
                parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readInt()
            )

            override fun newArray(size: Int): Array<VRChatRoomInput?> = arrayOfNulls(size)
        }
    }
}
