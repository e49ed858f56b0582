package cn.lannenia.peanut.bean

import cn.lannenia.im.bean.keep.IMUserInfo

/**
 * A room of a game matched for the user, with its players.
 */
class MatchRoomBean(
    var voice_room_id: Long = 0L,
    var players: List<IMUserInfo>? = null
)
