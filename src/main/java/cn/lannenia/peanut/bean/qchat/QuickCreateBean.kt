package cn.lannenia.peanut.bean.qchat

/**
 * A quick-create template of a star: picture, title and description.
 */
class QuickCreateBean {
    var image: String? = ""
    var title: String? = ""
    var desc: String? = ""
}
