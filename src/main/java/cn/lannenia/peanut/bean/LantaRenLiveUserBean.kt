package cn.lannenia.peanut.bean

/**
 * A user who is live in a voice room, as a row of the live users list shows it: avatar, nick name
 * and the room the user is in (its icon), if any.
 */
class LantaRenLiveUserBean(
    var uid: Long = 0,
    var avatar: String? = null,
    var nick_name: String? = null,
    var voice_room: LiveRoom? = null
) {
    /** The room a live user is in. */
    class LiveRoom(var voice_room_id: Long = 0, var room_icon: String? = null)
}
