package cn.lannenia.peanut.bean

/**
 * One page of a room's music (or of the music stock).
 */
class RoomMusicListBean(
    var content: ArrayList<RoomMusic>? = null,
    var has_next: Boolean? = null
)
