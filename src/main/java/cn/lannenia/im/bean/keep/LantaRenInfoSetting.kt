package cn.lannenia.im.bean.keep

import java.io.Serializable

/**
 * Settings of a voice room that changed (name, notice, cover, background), for the room's members.
 */
class LantaRenInfoSetting(
    var voice_room_id: Long = 0L,
    var room_name: String? = null,
    var notice: String? = null,
    var cover_img: String? = null,
    var room_bg_img: String? = null
) : Serializable
