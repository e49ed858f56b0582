package cn.lannenia.peanut.bean

import cn.lannenia.im.bean.keep.VoiceSeatWaitUser

/**
 * A page of a voice room's user list (its managers or its blacklist): the users, and has_next when
 * another page follows.
 */
class LantaRenOnlineUserWrapper(
    var content: MutableList<VoiceSeatWaitUser>? = null,
    var has_next: Boolean = false
)
