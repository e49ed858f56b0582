package cn.lannenia.peanut.bean

/**
 * An item of the backpack: what it is (data_type), how many are left (amount, amount_tip), its state
 * (data_status: UNUSED, USING, USED_UP or EXPIRED) and the texts the server gives for it.
 */
class PackageBean {
    var id: Long = 0
    var name: String? = null
    var data_type: String? = null
    var data_status: String? = null
    var amount: Int = 0
    var amount_tip: String? = null
    var expire_tip: String? = null
    var operate_btn_tip: String? = null
    var icon_url: String? = null
    var thumb_url: String? = null

    val isUsing: Boolean
        get() = data_status == STATUS_USING

    /** A background of trend posts: shown by its thumbnail. */
    val isTrendBgDecoration: Boolean
        get() = data_type == TYPE_TREND_BG

    /** A gift: it is given to someone from a chat, not used here. */
    fun canSendToOther(): Boolean = data_type == TYPE_GIFT

    /** Not a gift, not in use already, neither used up nor run out. */
    fun canUseOnSelf(): Boolean = !canSendToOther() && data_status == STATUS_UNUSED

    companion object {
        const val TYPE_GIFT = "GIFT"
        const val TYPE_TREND_BG = "TREND_BG_DECORATION"
        const val STATUS_UNUSED = "UNUSED"
        const val STATUS_USING = "USING"
    }
}
