package cn.lannenia.peanut.bean

/**
 * A user found by the room search; collect_status: whether the signed-in user follows them.
 */
class SearchUserResponse(
    val uid: Long = 0,
    val pid: Long = 0,
    var nick_name: String? = null,
    var avatar: String? = null,
    var collect_status: Boolean = false,
)
