package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Input settings of a voice room's chat room, carried inside VRChatRoomInfo.
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class VRChatRoomInput : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VRChatRoomInput> = object : Parcelable.Creator<VRChatRoomInput> {
            override fun createFromParcel(parcel: Parcel): VRChatRoomInput = VRChatRoomInput()

            override fun newArray(size: Int): Array<VRChatRoomInput?> = arrayOfNulls(size)
        }
    }
}
