package cn.lannenia.peanut.bean

/**
 * A topic chip of the trend feed: cover, title and description.
 */
class TopicsBean {
    var cover: String? = ""
    var title: String? = ""
    var desc: String? = ""
}
