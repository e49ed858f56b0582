package cn.lannenia.peanut.bean

/** What the tag picker submits for one's make-friends card: the chosen tag ids, sex and nickname. */
class AccompanyCardBody {
    var tag_ids: ArrayList<Int> = arrayListOf()
    var sex: Int = 0
    var nick_name: String? = null
}
