package cn.lannenia.peanut.bean.home.playground

import cn.lannenia.peanut.bean.TurtleBean

/**
 * One page of sea-turtle soup game cards: the cards, the page's size and whether a next page
 * follows (null counts as the last page).
 */
data class SeaTurtleListBean(
    var content: ArrayList<TurtleBean>? = null,
    var page_size: Int = 0,
    var has_next: Boolean? = null
)
