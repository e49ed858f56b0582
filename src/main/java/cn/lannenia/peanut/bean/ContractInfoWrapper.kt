package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One contract of the profile's contract wall.
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class ContractInfoWrapper : Parcelable {
    var id: Long = 0
    /** 0 a contract; 1 the empty place shown when the wall has none. */
    var type: Int = 0
    /** The other party. */
    var avatar: String = ""
    var nick_name: String = ""
    var level: Level = Level()

    /** The contract's level: its name and its icon (a picture or an SVGA url). */
    class Level {
        var name: String = ""
        var icon: String = ""
    }

    constructor()

    constructor(type: Int) {
        this.type = type
    }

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
