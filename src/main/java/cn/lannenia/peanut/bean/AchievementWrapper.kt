package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A user's achievements on the profile page.
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class AchievementWrapper : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AchievementWrapper> = object : Parcelable.Creator<AchievementWrapper> {
            override fun createFromParcel(parcel: Parcel): AchievementWrapper = AchievementWrapper()

            override fun newArray(size: Int): Array<AchievementWrapper?> = arrayOfNulls(size)
        }
    }
}
