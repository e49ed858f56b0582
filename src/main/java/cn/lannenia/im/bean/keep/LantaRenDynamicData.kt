/*
 * Bundles a snapshot of top users, heart rate, tip info, ranks, a string-to-long map and a version
 * counter for passing through a Parcel or Java serialization. writeToParcel and the private Parcel
 * constructor share one fixed field order, so adding or reordering a field means editing both
 * together. HeartRateBean and BaseUser values are written inline with their own writeToParcel and
 * read back through their CREATORs. The other nested objects go through writeParcelable and
 * readParcelable.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.im.custom.command.GiftChatRoomClientAttachment
import java.io.Serializable

data class LantaRenDynamicData(var top_three_users: List<IMUserInfo>? = null,
                                var heart_rate: HeartRateBean? = null,
                                var tip_info: GiftChatRoomClientAttachment? = null,
                                var chat_tip_info : ChatTipInfo? = null,
                                var ranks: List<BaseUser>? = null,
                                var clean_message: Map<String, Long>? = null,
                                var version: Long = 0L) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LantaRenDynamicData> {
            override fun createFromParcel(parcel: Parcel): LantaRenDynamicData = LantaRenDynamicData(parcel)

            override fun newArray(size: Int): Array<LantaRenDynamicData?> = arrayOfNulls(size)
        }
    }

    /**
     * readParcelable resolves the stored class names through this class's loader, so the nested
     * types must be loadable by it.
     */
    private constructor(parcel: Parcel) : this(if (parcel.readInt() != 0) {
        val tmpSize = parcel.readInt()
        ArrayList<IMUserInfo>(tmpSize).apply {
            for (i in 0 until tmpSize) {
                this.add(parcel.readParcelable(LantaRenDynamicData::class.java.classLoader))
            }
        }
    } else null, if (parcel.readInt() != 0) HeartRateBean.CREATOR.createFromParcel(parcel) else null,
            parcel.readParcelable(LantaRenDynamicData::class.java.classLoader),
            parcel.readParcelable(LantaRenDynamicData::class.java.classLoader),
            if (parcel.readInt() != 0) {
                // Ranks carry no per-element null flag, so every one of the tmpSize entries is
                // decoded directly by BaseUser.CREATOR and the writer must emit exactly that many.
                val tmpSize = parcel.readInt()
                ArrayList<BaseUser>(tmpSize).apply {
                    for (i in 0 until tmpSize) {
                        add(BaseUser.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null,
            if (parcel.readInt() != 0) {
                val tmpSize = parcel.readInt()
                // LinkedHashMap keeps the entries in the order they were written, e.g. a writer
                // iterating {a=1, b=2} yields a then b again.
                LinkedHashMap<String, Long>(tmpSize).apply {
                    for (i in 0 until tmpSize) {
                        put(parcel.readString(), parcel.readLong())
                    }
                }
            } else null, parcel.readLong())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val tmpSize1 = top_three_users?.size ?: 0
        if (top_three_users == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(tmpSize1)
            top_three_users!!.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        // Heart rate is written inline after a presence flag rather than through writeParcelable,
        // so no class name is stored and the reader calls HeartRateBean.CREATOR directly.
        if (heart_rate == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            heart_rate!!.writeToParcel(parcel, 0)
        }
        // writeParcelable stores the class name ahead of the object and handles null itself, which
        // is why these two fields need no explicit flag.
        parcel.writeParcelable(tip_info, flags)
        parcel.writeParcelable(chat_tip_info, flags)
        val tmpSize2 = ranks?.size ?: 0
        if (ranks == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(tmpSize2)
            ranks!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        val tmpSize3 = clean_message?.size ?: 0
        if (clean_message == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(tmpSize3)
            clean_message!!.entries.forEach {
                parcel.writeString(it.key)
                parcel.writeLong(it.value)
            }
        }
        // version is non-null and always the final value, matched by the last parcel.readLong() in
        // the constructor.
        parcel.writeLong(version)
    }
}
