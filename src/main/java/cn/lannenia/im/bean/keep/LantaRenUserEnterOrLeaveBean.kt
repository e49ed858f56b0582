package cn.lannenia.im.bean.keep

import java.io.Serializable

/**
 * The answer to entering or leaving a room: the room's dynamic data and the user's dun info.
 */
class LantaRenUserEnterOrLeaveBean(
    var voice_room_dynamic_data: LantaRenDynamicData? = null,
    var dun_info: DunInfo? = null
) : Serializable
