package cn.lannenia.peanut.bean.qchat

/**
 * A star (QChat server) as the search, recommend and planet lists show it.
 */
class QChatStarInfoBean {
    var server_id: Long = 0
    var name: String? = ""
    var introduction: String? = ""
    var icon: String? = ""
    var cover: String? = ""
}
