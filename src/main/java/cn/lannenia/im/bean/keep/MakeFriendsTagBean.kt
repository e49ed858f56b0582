/*
 * Describes a display tag (text, three colors, image, link and size) that can be parceled or
 * serialized and can emit a partial JSON form. Its Parcel layout is seven strings followed by two
 * ints, in constructor order, mirrored exactly by writeToParcel.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import org.json.JSONObject

data class MakeFriendsTagBean(val desc: String?,
                              val font_color: String,
                              val border_color: String,
                              val bg_color: String,
                              val ext: String?,
                              val image_url: String?,
                              val scheme_url: String? = "",
                              val tag_h: Int = 0,
                              val tag_w: Int = 0) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MakeFriendsTagBean> {
            override fun createFromParcel(parcel: Parcel): MakeFriendsTagBean = MakeFriendsTagBean(parcel)

            override fun newArray(size: Int): Array<MakeFriendsTagBean?> = arrayOfNulls(size)
        }
    }

    /**
     * The three color fields are non-null in the type, so writeToParcel always emits a string for
     * them and these !! reads succeed on parcels it produced.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(font_color)
        parcel.writeString(border_color)
        parcel.writeString(bg_color)
        parcel.writeString(ext)
        parcel.writeString(image_url)
        parcel.writeString(scheme_url)
        parcel.writeInt(tag_h)
        parcel.writeInt(tag_w)
    }

    /**
     * Only ext, image_url, tag_w and tag_h are exported. org.json drops a key whose value is null,
     * so a null ext or image_url is simply absent from the result.
     */
    fun toJSONObject(): JSONObject = JSONObject().apply {
        put("ext", ext)
        put("image_url", image_url)
        put("tag_w", tag_w)
        put("tag_h", tag_h)
    }
}
