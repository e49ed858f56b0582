package cn.lannenia.peanut.bean

/**
 * A music entry of a voice room's music list.
 */
class RoomMusic(
    var id: Long = 0L,
    var name: String? = null,
    var singer: String? = null,
    var url: String? = null,
    var size: Long = 0L
)
