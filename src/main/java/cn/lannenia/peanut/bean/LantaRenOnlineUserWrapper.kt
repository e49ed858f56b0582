package cn.lannenia.peanut.bean

import cn.lannenia.im.bean.keep.VoiceSeatWaitUser

/**
 * One page of a voice room's users (online users, its managers, its blacklist), with the number
 * of users online.
 */
class LantaRenOnlineUserWrapper(
    var has_next: Boolean = false,
    var online_user_cnt: Int = 0,
    var content: ArrayList<VoiceSeatWaitUser>? = null
)
