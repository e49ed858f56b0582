package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A tip shown in a voice room's chat (LantaRenDynamicData.chat_tip_info).
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 * Serializable because the beans that hold it are.
 */
class ChatTipInfo : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatTipInfo> = object : Parcelable.Creator<ChatTipInfo> {
            override fun createFromParcel(parcel: Parcel): ChatTipInfo = ChatTipInfo()

            override fun newArray(size: Int): Array<ChatTipInfo?> = arrayOfNulls(size)
        }
    }
}
