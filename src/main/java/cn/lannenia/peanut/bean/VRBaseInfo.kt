/*
 * Carries a voice room's settings and display data between Android components by flattening it
 * into a Parcel and rebuilding it. The parcel constructor reads values in exactly the order
 * writeToParcel writes them, so adding, removing or reordering a field means changing both in
 * step. Nullable lists travel as a 1/0 presence int, then a count, then the entries, while strings
 * rely on Parcel's own null handling. isSeatFreedom is the one method that reads a field rather
 * than serializing it.
 */
package cn.lannenia.peanut.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.im.bean.keep.IMManagerInfo
import java.util.ArrayList
import java.util.Locale

/**
 * The parcel constructor passes values positionally, so this parameter order is also the read
 * order and must match writeToParcel; only voice_room_id has a default, so callers still supply
 * every other argument.
 */
data class VRBaseInfo(
    val voice_room_id: Long = 0,
    var room_name: String?,
    var cover_img: String?,
    var collect_status: Boolean,/*收藏状态*/
    var cur_background: String?,/*背景*/
    var voice_room_flag: String?,
    var room_announcement: String?,/*房间话题*/
    val room_types: List<LantaRenType>?,/*房间类型*/
    var room_type: String?,
    val room_bg_img_list: List<String>?,
    var room_bg_img: String?,/*房间背景*/
    var room_bg_img_md5: String?,/*房间背景图片md5*/
    var welcome_msg: String?,/*房间欢迎语*/
    var serving_type: String?,/*公共房排麦类型*/
    var manager_user_list: ArrayList<IMManagerInfo>?,/*管理员*/
    var authority_type: String?,/*进房限制*/
    var password: String?,/*房间密码*/
    var seat_type: String?,/*房间排麦形式*/
    var topic: String?,/*房间标签*/
    var game_type: String? /*游戏房类型 {@link GAME_TYPE_NORMAL / GAME_TYPE_TURTLE}*/
) : Parcelable {

    companion object {
        const val GAME_TYPE_NORMAL = "NORMAL" // 普通房
        const val GAME_TYPE_TURTLE = "TURTLE" // 海龟汤房

        @JvmField
        val CREATOR = Creator()

    }

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // Reached only when the presence int is 1; the next int is the entry count, e.g. 2
            // means two LantaRenType records follow back to back and the loop runs twice.
            var size = parcel.readInt()
            val list = ArrayList<LantaRenType>(size)
            while (0 != size) {
                // Entries were written with no type header, so they are rebuilt through
                // LantaRenType.CREATOR directly.
                list.add(LantaRenType.CREATOR.createFromParcel(parcel) as LantaRenType)
                size--
            }
            list
        } else null,
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            var size = parcel.readInt()
            val list = ArrayList<IMManagerInfo>(size)
            while (0 != size) {
                // Each manager was written with writeParcelable, which stores a class name first,
                // so readParcelable needs a class loader to resolve it; this class's loader is
                // used.
                list.add(parcel.readParcelable<IMManagerInfo>(VRBaseInfo::class.java.classLoader) as IMManagerInfo)
                size--
            }
            list
        } else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    @SuppressLint("DefaultLocale")
    fun isSeatFreedom(): Boolean {
        // Upper-casing before comparing makes the check case-insensitive, so "freedom" or
        // "Freedom" give true; a null serving_type makes the ?. call yield null, which is not
        // equal to "FREEDOM", so the result is false.
        return serving_type?.uppercase(Locale.getDefault()) == "FREEDOM"
    }


    override fun describeContents(): Int {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(voice_room_id)
        parcel.writeString(room_name)
        parcel.writeString(cover_img)
        // Stored as int 1 or 0; the constructor turns any non-zero value back into true.
        parcel.writeInt(if (collect_status) 1 else 0)
        parcel.writeString(cur_background)
        parcel.writeString(voice_room_flag)
        parcel.writeString(room_announcement)
        // Null writes a single 0; otherwise 1, the size and each entry's fields inline, with no
        // class name, which is why the constructor reads them through the entry type's CREATOR.
        if (room_types != null) {
            parcel.writeInt(1)
            val size = room_types!!.size
            parcel.writeInt(size)

            for (type in room_types!!) {
                type.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(room_type)
        // writeStringList keeps null distinct from an empty list, and createStringArrayList
        // restores that null in the same slot.
        parcel.writeStringList(room_bg_img_list)
        parcel.writeString(room_bg_img)
        parcel.writeString(room_bg_img_md5)
        parcel.writeString(welcome_msg)
        parcel.writeString(serving_type)
        if (manager_user_list != null) {
            parcel.writeInt(1)
            val size = manager_user_list!!.size
            parcel.writeInt(size)
            for (manager_user in manager_user_list!!) {
                // flags is forwarded so each nested manager is written under the same write
                // context as this object.
                parcel.writeParcelable(manager_user, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(authority_type)
        parcel.writeString(password)
        parcel.writeString(seat_type)
        parcel.writeString(topic)
        // Last value written, so it is also the last one the parcel constructor reads.
        parcel.writeString(game_type)
    }

    /**
     * The framework calls createFromParcel to rebuild an instance and newArray to get an array of
     * nulls that it then fills.
     */
    class Creator : Parcelable.Creator<VRBaseInfo> {
        override fun createFromParcel(parcel: Parcel): VRBaseInfo {
            return VRBaseInfo(parcel)
        }

        override fun newArray(size: Int): Array<VRBaseInfo?> {
            return arrayOfNulls(size)
        }
    }
}
