package cn.lannenia.peanut.bean.guard

/**
 * A guard of a room: the user (avatar, nick name, sex 0 or 1, age), the badge of the guard's level
 * (guard_url, none for no badge) and the time left of the guard as text.
 */
data class RoomGuardBean(
    var uid: Long = 0L,
    var avatar: String? = null,
    var nick_name: String? = null,
    var guard_url: String? = null,
    var sex: Int = 0,
    var age: Int = 0,
    var remaining_time: String? = null,
)
