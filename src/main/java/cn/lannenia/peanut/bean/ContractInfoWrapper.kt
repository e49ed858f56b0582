package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One contract of the profile's contract wall, or a cell of the wall that holds none.
 * Its parcel layout is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
class ContractInfoWrapper @JvmOverloads constructor(
    /** 0 a contract; 1 an empty place (a free slot); 2 the cell that unlocks one more place. */
    var type: Int = 0,
    /** On the unlock cell: how many places can still be unlocked. */
    var unlock_position: Int = 0
) : Parcelable {
    var id: Long = 0
    /** The other party. */
    var uid: Long = 0
    var avatar: String = ""
    var nick_name: String = ""
    /** When the contract was made, in milliseconds. */
    var create_time: Long = 0
    /** 1 when the wall's owner made it the default contract. */
    var is_default: Int = 0
    /** 1 when the wall's owner hides its level. */
    var is_hide: Int = 0
    /** 1 when the wall's owner hides the level badge and bar (full_level_txt is shown instead). */
    var is_level_hide: Int = 0
    var level: Level = Level()

    /**
     * The contract's level: its name, its icon (a picture or an SVGA url), the cell's background,
     * and the progress (current of next_level) towards the next; next_level 0 or a
     * full_level_txt at the top level.
     */
    class Level {
        var name: String = ""
        var icon: String = ""
        var bg_img: String = ""
        var level: Int = 0
        var current: Int = 0
        var next_level: Int = 0
        var full_level_txt: String = ""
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
