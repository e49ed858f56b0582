package cn.lannenia.peanut.bean.qchat

/**
 * A guide (navigation) entry of a star: icon, title and an optional description.
 */
class GuideItem {
    var icon: String? = ""
    var title: String? = ""
    var desc: String? = ""
}
