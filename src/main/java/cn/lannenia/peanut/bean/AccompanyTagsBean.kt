package cn.lannenia.peanut.bean

/**
 * One group of the make-friends tags a user can put on the card (desc: the group's title), with
 * its tags; select marks the ones chosen on this device.
 */
data class AccompanyTagsBean(
    var desc: String = "",
    var data: ArrayList<TagBean> = arrayListOf()
) {
    data class TagBean(var id: Int = 0, var tag_name: String = "", var select: Boolean = false)
}
