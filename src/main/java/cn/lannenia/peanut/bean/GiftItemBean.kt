package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A gift on a gift wall: what it is, how many of it the wall's user received (and sent), who gave
 * the most of it, and whether the viewer may give it from the wall (with the texts for either case).
 * type "empty" marks a placeholder cell that shows only content. Parcelable, so that a gift wall's
 * pages get their gifts in their arguments.
 */
class GiftItemBean() : Parcelable {
    var id: Long = 0
    var name: String? = null
    var icon: String? = null
    var type: String? = null
    var content: String? = null
    var receive_gift_num: Int = 0
    var send_gift_num: Int = 0
    var sender_avatar: String? = null
    var sender_name: String? = null
    var wall_resource: List<String>? = null
    var can_give: Boolean = false
    var give_dialog_tip: String? = null
    var forbidden_give_tip: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()
        icon = parcel.readString()
        type = parcel.readString()
        content = parcel.readString()
        receive_gift_num = parcel.readInt()
        send_gift_num = parcel.readInt()
        sender_avatar = parcel.readString()
        sender_name = parcel.readString()
        wall_resource = parcel.createStringArrayList()
        can_give = parcel.readInt() != 0
        give_dialog_tip = parcel.readString()
        forbidden_give_tip = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(type)
        parcel.writeString(content)
        parcel.writeInt(receive_gift_num)
        parcel.writeInt(send_gift_num)
        parcel.writeString(sender_avatar)
        parcel.writeString(sender_name)
        parcel.writeStringList(wall_resource)
        parcel.writeInt(if (can_give) 1 else 0)
        parcel.writeString(give_dialog_tip)
        parcel.writeString(forbidden_give_tip)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GiftItemBean> {
        override fun createFromParcel(parcel: Parcel): GiftItemBean = GiftItemBean(parcel)

        override fun newArray(size: Int): Array<GiftItemBean?> = arrayOfNulls(size)
    }
}
