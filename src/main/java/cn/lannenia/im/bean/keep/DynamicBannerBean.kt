package cn.lannenia.im.bean.keep

import java.io.Serializable

/**
 * What a styled room banner shows over its pictures: its style ("STYLE1".."STYLE3"), its title and
 * the texts or progress values of its numbered slots (detail).
 */
class DynamicBannerBean(
    var banner_style: String? = null,
    var title: Title? = null,
    var detail: List<Detail>? = null
) : Serializable {

    /** The banner's title text and colour ("#RRGGBB"). */
    class Title(var title: String? = null, var color: String? = null) : Serializable

    /** One slot (index from 0): a text with its colour, or a progress cv of tv. */
    class Detail(
        var index: Int? = null,
        var content: String? = null,
        var color: String? = null,
        var cv: Int? = null,
        var tv: Int? = null
    ) : Serializable
}
