package cn.lannenia.peanut.bean

/**
 * A gift on a gift wall: what it is, how many of it the wall's user received (and sent), who gave
 * the most of it, and whether the viewer may give it from the wall (with the texts for either case).
 * type "empty" marks a placeholder cell that shows only content.
 */
class GiftItemBean {
    var id: Long = 0
    var name: String? = null
    var icon: String? = null
    var type: String? = null
    var content: String? = null
    var receive_gift_num: Int = 0
    var send_gift_num: Int = 0
    var sender_avatar: String? = null
    var sender_name: String? = null
    var wall_resource: List<String>? = null
    var can_give: Boolean = false
    var give_dialog_tip: String? = null
    var forbidden_give_tip: String? = null
}
