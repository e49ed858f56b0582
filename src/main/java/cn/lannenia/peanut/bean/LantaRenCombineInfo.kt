/*
 * Bundles a room's combined state (live status, chat room, live records, voice room, owner, two
 * banner lists, the viewer's role, heat, password, dynamic data and a create flag) and carries it
 * across Android Parcel boundaries. writeToParcel and Creator.createFromParcel must handle fields
 * in exactly the same order. Nullable nested objects are preceded by a 1/0 presence int, and lists
 * also carry a size. Small helpers derive booleans from the raw fields: the heart-rate switch,
 * game mode from the voice room's game_type, and role checks on role_type.
 */
package cn.lannenia.peanut.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.bean.keep.LantaRenDynamicData
import java.util.Locale

/**
 * Kt vr组合对象
 */

data class LantaRenCombineInfo(
    val living: Boolean = false,
    val chat_room: VRChatRoomInfo?,
    val live_record: LantaRenLiveBean?,
    val no_live: LantaRenLiveBean?,
    var voice_room: VRBaseInfo?,
    val room_owner: IMUserInfo?,
    val ad_minor_list: ArrayList<BannerBean>?,
    val ad_major_list: ArrayList<BannerBean>?,
    var role_type: String?,
    var show_income_animation: Boolean = false,    //是否显示收益动画 true:显示；false:不显示
    var heart_rate_switch: Int = 0,    //心率开关 1:开启
    var heat: Float = 0F,       //热度
    var heat_rank: String?,     //热度排行
    var password: String? = "",//房间密码
    var voice_room_dynamic_data: LantaRenDynamicData?,  // 大玩法房间内数据
    var create: Boolean?,
) : Parcelable {

    /**
     * 是否开启心率
     */
    fun isHeartRateOpen(): Boolean {
        // Only the value 1 counts as on, so any other int, such as 2, reads as off.
        return 1 == heart_rate_switch
    }

    fun setHeartRateOpen(open: Boolean) {
        // Writes the same 1/0 encoding that isHeartRateOpen reads.
        heart_rate_switch = if (open) 1 else 0
    }

    /**
     * Returns null when the flag was never set, so callers see three states.
     */
    fun isCreate(): Boolean? {
        return create
    }

    /**
     * The write order here is the wire format, so adding or moving a field means changing
     * createFromParcel in the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (living) 1 else 0)
        // The presence marker lets null round-trip. The nested object is written inline without
        // its class name, and the reader calls VRChatRoomInfo.CREATOR directly.
        if (chat_room != null) {
            parcel.writeInt(1)
            chat_room.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (live_record != null) {
            parcel.writeInt(1)
            live_record.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (no_live != null) {
            parcel.writeInt(1)
            no_live.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // voice_room is a var, so it is copied to a local to allow the null smart cast.
        val lantaRen = voice_room
        if (lantaRen != null) {
            parcel.writeInt(1)
            lantaRen.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // writeParcelable records the class itself and handles null, so no presence marker is
        // written here.
        parcel.writeParcelable(room_owner, flags)
        if (ad_minor_list != null) {
            parcel.writeInt(1)
            // Example: two banners are written as 1, 2, banner, banner. The reader then allocates
            // a list of size 2 and reads two items.
            parcel.writeInt(ad_minor_list.size)
            for (ad_minor: BannerBean? in ad_minor_list) {
                parcel.writeParcelable(ad_minor, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (ad_major_list != null) {
            parcel.writeInt(1)
            parcel.writeInt(ad_major_list.size)
            for (ad_major: BannerBean? in ad_major_list) {
                parcel.writeParcelable(ad_major, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(role_type)
        parcel.writeInt(if (show_income_animation) 1 else 0)
        parcel.writeInt(heart_rate_switch)
        parcel.writeFloat(heat)
        parcel.writeString(heat_rank)
        parcel.writeString(password)
        parcel.writeParcelable(voice_room_dynamic_data,flags)
        if (create != null) {
            parcel.writeInt(1)
            // Null is written as 0, true as 1,1 and false as 1,0.
            parcel.writeInt(if (create!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * True only when game_type is non-empty and differs from "NORMAL". A null voice_room or an
     * empty game_type gives false. TextUtils.equals is case-sensitive, so "normal" counts as game
     * mode.
     */
    fun gameMode(): Boolean {
        return !voice_room?.game_type.isNullOrEmpty() && !TextUtils.equals(
            voice_room?.game_type,
            "NORMAL"
        )
    }

    @SuppressLint("DefaultLocale")
    fun isAnchor(): Boolean {
        // Uppercasing lets "anchor" match. A null role_type makes this and the two checks below
        // return false.
        return "ANCHOR" == role_type?.uppercase(Locale.getDefault())
    }

    fun isAudience(): Boolean {
        return "AUDIENCE" == role_type?.uppercase(Locale.getDefault())
    }

    fun isManager(): Boolean {
        return "MANAGER" == role_type?.uppercase(Locale.getDefault())
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LantaRenCombineInfo> {
        override fun createFromParcel(parcel: Parcel): LantaRenCombineInfo {
            // Arguments follow constructor order, which matches the write order in writeToParcel.
            return LantaRenCombineInfo(
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) VRChatRoomInfo.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) LantaRenLiveBean.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) LantaRenLiveBean.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) VRBaseInfo.CREATOR.createFromParcel(parcel) else null,
                parcel.readParcelable(LantaRenCombineInfo::class.java.classLoader),
                if (parcel.readInt() != 0) {//ad_minor_list
                    val size = parcel.readInt()
                    val res = ArrayList<BannerBean>(size)
                    for (i in 0 until size) {
                        res.add(parcel.readParcelable(LantaRenCombineInfo::class.java.classLoader))
                    }
                    res
                } else {
                    null
                },
                if (parcel.readInt() != 0) {//ad_major_list
                    val size = parcel.readInt()
                    val res = ArrayList<BannerBean>(size)
                    for (i in 0 until size) {
                        res.add(parcel.readParcelable(LantaRenCombineInfo::class.java.classLoader))
                    }
                    res
                } else {
                    null
                },
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(LantaRenCombineInfo::class.java.classLoader),
                if (parcel.readInt() != 0) {//create
                    // The second int is present only when the marker is nonzero.
                    parcel.readInt() != 0
                } else {
                    null
                },
            )
        }

        override fun newArray(size: Int): Array<LantaRenCombineInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LantaRenCombineInfo> = Creator()
    }
}
