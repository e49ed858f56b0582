package cn.lannenia.peanut.bean

/**
 * A topic of the trend topic list: its title and heat (a positive heat shows the hot mark).
 */
class TopicInfoBean {
    var title: String? = ""
    var hot: Int = 0
}
