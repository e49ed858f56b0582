package cn.lannenia.peanut.bean.home.playground

import cn.lannenia.peanut.bean.BannerBean
import cn.lannenia.peanut.bean.TurtleBean
import cn.lannenia.peanut.bean.TypeLabelBean

/**
 * One page of sea-turtle soup game cards: the cards, the page's size and whether a next page
 * follows (null counts as the last page); with the playground's banners (ad_list) and its
 * degrees of difficulty (one tab each).
 */
data class SeaTurtleListBean(
    var content: ArrayList<TurtleBean>? = null,
    var page_size: Int = 0,
    var has_next: Boolean? = null,
    var ad_list: List<BannerBean>? = null,
    var degrees: List<TypeLabelBean>? = null
)
