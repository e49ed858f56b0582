package cn.lannenia.peanut.bean

/**
 * The relation of the signed-in user to target_uid after a follow or unfollow.
 */
class RelationBean(
    val target_uid: Long = 0,
    val collect_status: Boolean = false,
)
