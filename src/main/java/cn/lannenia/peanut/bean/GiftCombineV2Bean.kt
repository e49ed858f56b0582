package cn.lannenia.peanut.bean

import cn.lannenia.im.bean.keep.GiftBean

/**
 * Every gift of the app by its id.
 */
class GiftCombineV2Bean(
    val gifts: Map<Long, GiftBean>? = null,
)
