package cn.lannenia.peanut.bean

/**
 * A voice room as a room list or room search shows it: name, cover, type icon and heat.
 */
class LantaRenListBean(
    val voice_room_id: Long = 0,
    var name: String? = null,
    var cover: String? = null,
    var icon: String? = null,
    var heat: Float = 0F,
)
