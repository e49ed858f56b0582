package cn.lannenia.peanut.bean

import cn.lannenia.im.bean.keep.GiftBean

/**
 * Every gift of the app by its id, and the tabs of the gift panel ("礼物", "礼盒", ...), each
 * listing its gifts by id.
 */
class GiftCombineV2Bean @JvmOverloads constructor(
    val gifts: Map<Long, GiftBean>? = null,
    val gift_tabs: List<GiftTab>? = null,
) {
    /** One tab of the gift panel: its name and its gifts. */
    class GiftTab(
        val name: String? = null,
        val gifts: List<GiftCell>? = null,
    )
}
