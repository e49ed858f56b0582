package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A user's wish list (wish_response_vo of the profile).
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class WishListInfoBean : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishListInfoBean> = object : Parcelable.Creator<WishListInfoBean> {
            override fun createFromParcel(parcel: Parcel): WishListInfoBean = WishListInfoBean()

            override fun newArray(size: Int): Array<WishListInfoBean?> = arrayOfNulls(size)
        }
    }
}
