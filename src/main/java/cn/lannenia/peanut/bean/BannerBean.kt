package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * An ad banner of a room or chat (ad_minor_list / ad_major_list / ad_list).
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class BannerBean : Parcelable {

    /** The banner's pictures; a banner view shows the first. Not parcelled. */
    var images: List<String>? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerBean> = object : Parcelable.Creator<BannerBean> {
            override fun createFromParcel(parcel: Parcel): BannerBean = BannerBean()

            override fun newArray(size: Int): Array<BannerBean?> = arrayOfNulls(size)
        }
    }
}
