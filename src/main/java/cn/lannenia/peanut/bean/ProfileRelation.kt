package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The viewer's relation to the profile's user.
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class ProfileRelation : Parcelable {
    /** Whether the viewer follows the profile's user. */
    var attention: Boolean = false

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileRelation> = object : Parcelable.Creator<ProfileRelation> {
            override fun createFromParcel(parcel: Parcel): ProfileRelation = ProfileRelation()

            override fun newArray(size: Int): Array<ProfileRelation?> = arrayOfNulls(size)
        }
    }
}
