/*
 * Carries a user's profile, made of nested records, two tag lists and plain values, across Android
 * Parcel boundaries with hand-written serialization. writeToParcel writes the fields in
 * constructor order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * methods must always be changed together. Most nullable nested objects are preceded by an int
 * marker (1 for present, 0 for absent) and then written through their own writeToParcel.
 * user_info, wish_response_vo and each tag item use writeParcelable instead, which handles null
 * and records the item's class itself.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.im.bean.keep.MakeFriendsTagBean

/**
 * The order of these parameters is also the order in which CREATOR passes the values it reads. The
 * defaults for frame and frame_icon apply only to direct Kotlin construction, because the parcel
 * path always passes whatever string was read, including null.
 */
data class UserProfileBean(
    var user_info: UserInfo?,
    var relation: ProfileRelation?,
    val tags: List<MakeFriendsTagBean>?,
    val medals: List<MakeFriendsTagBean>?,
    val achievement: AchievementWrapper?,
    val contract_info: List<ContractInfoWrapper>,
    val gift_wall: GiftWallWrapper?,
    val turtle_statistics: TurtleStatistics?,
    val charm: Charm?,
    val wealth: Wealth?,
    val guard: Guard?,
    val voice_room_id: Long,
    val wish_response_vo: WishListInfoBean?,
    val garage_icon_url: String?,
    val garage_name: String?,
    val voice_room: VRBaseInfo?,
    val frame: String? = "",
    val frame_icon: String? = "",
) : Parcelable {
    /**
     * Returns 0, which declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user_info, flags)
        // relation is written by calling its own writeToParcel with flags 0, so no class
        // information is stored. The reader must therefore call ProfileRelation.CREATOR directly
        // after reading the marker.
        if (relation != null) {
            parcel.writeInt(1)
            relation?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (tags != null) {
            parcel.writeInt(1)
            // For example, two tags are written as 1, 2 and then two parcelables. A null list is
            // written as just 0. An empty list is written as 1, 0 and reads back as an empty list,
            // not as null.
            parcel.writeInt(tags.size)
            tags.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (medals != null) {
            parcel.writeInt(1)
            parcel.writeInt(medals.size)
            medals.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (achievement != null) {
            parcel.writeInt(1)
            achievement.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // contract_info is non-null, so there is no presence marker, only the count followed by
        // each item. An empty list is written as a single 0.
        parcel.writeInt(contract_info.size)
        contract_info.forEach {
            it.writeToParcel(parcel, 0)
        }
        if (gift_wall != null) {
            parcel.writeInt(1)
            gift_wall.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (turtle_statistics != null) {
            parcel.writeInt(1)
            turtle_statistics.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (charm != null) {
            parcel.writeInt(1)
            charm.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (wealth != null) {
            parcel.writeInt(1)
            wealth.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (guard != null) {
            parcel.writeInt(1)
            guard.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Always written, so the reader takes a long at this position with no marker before it.
        parcel.writeLong(voice_room_id)
        parcel.writeParcelable(wish_response_vo, flags)
        parcel.writeString(garage_icon_url)
        parcel.writeString(garage_name)
        if (voice_room != null) {
            parcel.writeInt(1)
            voice_room.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // writeString accepts null, so a null frame comes back as null rather than as the ""
        // default.
        parcel.writeString(frame)
        parcel.writeString(frame_icon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfileBean> = object : Parcelable.Creator<UserProfileBean> {
            // Each read must match the write at the same position. If one read is skipped or
            // added, every later field is misread.
            override fun createFromParcel(parcel: Parcel): UserProfileBean {
                return UserProfileBean(
                    parcel.readParcelable(UserProfileBean::class.java.classLoader),
                    if (parcel.readInt() != 0) {
                        // Any nonzero marker counts as present, and 0 yields null.
                        ProfileRelation.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        // The list is pre-sized from the count that was just read. The cast throws
                        // if readParcelable returns null or an item of another type.
                        ArrayList<MakeFriendsTagBean>(size).apply {
                            for (i in 0 until size) {
                                add(parcel.readParcelable(UserProfileBean::class.java.classLoader) as MakeFriendsTagBean)
                            }
                        }
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        ArrayList<MakeFriendsTagBean>(size).apply {
                            for (i in 0 until size) {
                                add(parcel.readParcelable(UserProfileBean::class.java.classLoader) as MakeFriendsTagBean)
                            }
                        }
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        AchievementWrapper.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    ArrayList<ContractInfoWrapper>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(ContractInfoWrapper.CREATOR.createFromParcel(parcel))
                        }
                    },
                    if (parcel.readInt() != 0) {
                        GiftWallWrapper.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        TurtleStatistics.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        Charm.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        Wealth.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        Guard.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    parcel.readLong(),
                    parcel.readParcelable(UserProfileBean::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        // This marker is read after the two garage strings, which matches the
                        // write order where voice_room follows garage_name.
                        VRBaseInfo.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int): Array<UserProfileBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
