package cn.lannenia.im.bean.keep

import java.io.Serializable

/**
 * An emoji of the room; spec_icon_urls, when given, are the results one of which is shown at random.
 */
class EmoticonBean(
    var id: Long = 0L,
    var name: String? = null,
    var icon_url: String? = null,
    var spec_icon_urls: List<String>? = null,
    /** How the animated form plays: GIF, LOTTIE or SVGA. */
    var ani_type: String? = null,
    /** The animated form's address. */
    var ani_url: String? = null
) : Serializable
