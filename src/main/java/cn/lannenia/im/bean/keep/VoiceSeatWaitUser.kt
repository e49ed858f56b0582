package cn.lannenia.im.bean.keep

import java.io.Serializable

/**
 * A user of a voice room in the lists of the room (waiting for a seat, online, managers): its place
 * in the queue (rank), sex (0 a man), tags, and whether the host selected it in the list.
 */
class VoiceSeatWaitUser(
    var uid: Long = 0L,
    var accid: String? = null,
    var nick: String? = null,
    var avatar: String? = null
) : Serializable {
    var rank: Int = 0
    var sex: Int = 0
    var tags: List<MakeFriendsTagBean>? = null
    var select: Boolean = false
}
