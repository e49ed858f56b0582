package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One contract of the profile's contract wall.
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class ContractInfoWrapper : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContractInfoWrapper> = object : Parcelable.Creator<ContractInfoWrapper> {
            override fun createFromParcel(parcel: Parcel): ContractInfoWrapper = ContractInfoWrapper()

            override fun newArray(size: Int): Array<ContractInfoWrapper?> = arrayOfNulls(size)
        }
    }
}
