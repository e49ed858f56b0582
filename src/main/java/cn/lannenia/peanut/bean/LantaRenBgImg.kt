package cn.lannenia.peanut.bean

/**
 * A background picture offered for voice rooms, with the address of an optional tag badge.
 */
class LantaRenBgImg(
    var voice_room_bg_url: String? = null,
    var tag: String? = null
)
