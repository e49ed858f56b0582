package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The top notices of the room list (top_board): each a text with the parts to highlight.
 */
class NoticeBean(var list: ArrayList<Tip>? = null) : Parcelable {

    /** One notice: its content and the texts of it that are highlighted (hl_texts). */
    class Tip(var content: String? = null, var hl_texts: ArrayList<String>? = null)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val tips = list
        dest.writeInt(tips?.size ?: -1)
        tips?.forEach {
            dest.writeString(it.content)
            dest.writeStringList(it.hl_texts)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoticeBean> = object : Parcelable.Creator<NoticeBean> {
            override fun createFromParcel(parcel: Parcel): NoticeBean {
                val size = parcel.readInt()
                if (size < 0) {
                    return NoticeBean()
                }
                val tips = ArrayList<Tip>(size)
                repeat(size) {
                    val content = parcel.readString()
                    val texts = ArrayList<String>()
                    parcel.readStringList(texts)
                    tips.add(Tip(content, texts))
                }
                return NoticeBean(tips)
            }

            override fun newArray(size: Int): Array<NoticeBean?> = arrayOfNulls(size)
        }
    }
}
