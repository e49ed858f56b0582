package cn.lannenia.peanut.bean.qchat

/**
 * A channel of a star, as the share list shows it: name, icon, and whether it was shared to.
 */
class ListBean {
    var name: String? = ""
    var icon: String? = ""
    var isSelect: Boolean = false
}
