package cn.lannenia.peanut.bean.qchat

/**
 * A user who can be added to a star. isCheck: 0 unchecked, 2 checked and not changeable (already
 * a member), any other value checked.
 */
class QChatServerUserBean {
    var nick: String? = ""
    var avatar: String? = ""
    var isCheck: Int = 0
}
