package cn.lannenia.peanut.bean

/**
 * The treasure boxes of the user's current game record.
 */
class GameBoxBean(
    var record_id: Long = 0L,
    var boxes: MutableList<BoxBean>? = null
)
