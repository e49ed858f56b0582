package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A change of a voice room's settings sent by its owner: the room and its live record, with what
 * changes (game type, announcement, topic; null fields stay as they are).
 */
class VRInfoUpdate(
    val live_record_id: Long,
    val voice_room_id: Long,
    var game_type: String? = null
) : Parcelable {

    var room_announcement: String? = null
    var topic: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(live_record_id)
        parcel.writeLong(voice_room_id)
        parcel.writeString(game_type)
        parcel.writeString(room_announcement)
        parcel.writeString(topic)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VRInfoUpdate> {
            override fun createFromParcel(parcel: Parcel): VRInfoUpdate {
                val update = VRInfoUpdate(parcel.readLong(), parcel.readLong(), parcel.readString())
                update.room_announcement = parcel.readString()
                update.topic = parcel.readString()
                return update
            }

            override fun newArray(size: Int): Array<VRInfoUpdate?> = arrayOfNulls(size)
        }
    }
}
