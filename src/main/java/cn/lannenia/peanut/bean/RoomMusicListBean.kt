package cn.lannenia.peanut.bean

/**
 * One page of a room's music (or of the music stock): page_index counts from 1.
 */
class RoomMusicListBean(
    var content: ArrayList<RoomMusic>? = null,
    var has_next: Boolean = false,
    var page_index: Int = 1
)
