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
) : Serializable {

    var welcome_msg: String? = null
    var serving_type: String? = null
    var authority_type: String? = null
    var password: String? = null
    var topic: String? = null
    var game_type: String? = null

    /** The whole setting of a room as the server answers its change (VRBaseInfo's fields). */
    constructor(
        voice_room_id: Long, room_name: String?, notice: String?, welcome_msg: String?,
        room_bg_img: String?, serving_type: String?, authority_type: String?, password: String?,
        topic: String?, game_type: String?
    ) : this(voice_room_id, room_name, notice, null, room_bg_img) {
        this.welcome_msg = welcome_msg
        this.serving_type = serving_type
        this.authority_type = authority_type
        this.password = password
        this.topic = topic
        this.game_type = game_type
    }
}
