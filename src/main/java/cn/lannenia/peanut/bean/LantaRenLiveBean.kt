package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.im.bean.keep.IMUserInfo

/**
 * A voice room's live record (live_record / no_live of LantaRenCombineInfo).
 * tip_msg: the text shown when the room is not live; live_record_id: the record's id;
 * rtmp_pull_url: the stream the audience hears; top_three_users: the record's top givers.
 */
class LantaRenLiveBean(
    var tip_msg: String? = null,
    var live_record_id: Long = 0L,
    var rtmp_pull_url: String? = null,
    var top_three_users: List<IMUserInfo>? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tip_msg)
        dest.writeLong(live_record_id)
        dest.writeString(rtmp_pull_url)
        dest.writeTypedList(top_three_users)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LantaRenLiveBean> = object : Parcelable.Creator<LantaRenLiveBean> {
            override fun createFromParcel(parcel: Parcel): LantaRenLiveBean = LantaRenLiveBean(
                parcel.readString(), parcel.readLong(), parcel.readString(),
                parcel.createTypedArrayList(IMUserInfo.CREATOR)
            )

            override fun newArray(size: Int): Array<LantaRenLiveBean?> = arrayOfNulls(size)
        }
    }
}
