package cn.lannenia.peanut.bean.home.makefriend

/**
 * A banner of the make-friends page: its image (image_url; imageUrl in the recommend rows, an
 * SVGA animation when it ends in "svga") and what a tap does: action_type "FAST_JOIN" joins one of
 * voice_room_ids, "SCHEME" opens scheme_url.
 */
data class BannersBean(
    var image_url: String? = null,
    var imageUrl: String? = null,
    var action_type: String? = null,
    var voice_room_ids: List<String>? = null,
    var scheme_url: String? = null
)
