package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * An ad banner of a room or chat (ad_minor_list / ad_major_list / ad_list): its id, its picture
 * (image) and the deep link that a tap on it opens (link). The parcel holds them in that order.
 */
class BannerBean(
    var id: Long = 0,
    var image: String? = null,
    var link: String? = null,
) : Parcelable {

    /** The banner's pictures; a banner view shows the first. Not parcelled. */
    var images: List<String>? = null

    /** The picture of the banner's title bar (a styled room banner, folded). Not parcelled. */
    var fold_image: String? = null

    /** The address of the banner's picture (image). */
    val urlPath: String?
        get() = image

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(image)
        dest.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerBean> = object : Parcelable.Creator<BannerBean> {
            override fun createFromParcel(parcel: Parcel): BannerBean =
                BannerBean(parcel.readLong(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<BannerBean?> = arrayOfNulls(size)
        }
    }
}
