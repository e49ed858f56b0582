package cn.lannenia.peanut.bean

import cn.lannenia.im.bean.keep.VoiceSeatWaitUser

/**
 * One page of the users waiting for a seat, with the length of the whole queue.
 */
class VoiceSeatWaitListWrapper(
    var has_next: Boolean = false,
    var queue_size: Int = 0,
    var tip: String? = null,
    var content: ArrayList<VoiceSeatWaitUser>? = null
)
