package cn.lannenia.im.bean.keep

import java.io.Serializable

/**
 * A user of a voice room in the lists of the room (waiting for a seat, online, managers).
 */
class VoiceSeatWaitUser(
    var uid: Long = 0L,
    var accid: String? = null,
    var nick: String? = null,
    var avatar: String? = null
) : Serializable
