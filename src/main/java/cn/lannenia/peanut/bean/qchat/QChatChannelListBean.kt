package cn.lannenia.peanut.bean.qchat

/**
 * A channel group of a star: its title, whether it is expanded (isSelect), and its channels.
 */
class QChatChannelListBean {
    var title: String? = ""
    var isSelect: Boolean = false
    var list: MutableList<ListBean>? = null
}
