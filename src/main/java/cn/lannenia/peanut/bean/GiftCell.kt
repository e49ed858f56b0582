package cn.lannenia.peanut.bean

/**
 * One gift of a tab of the gift combine (GiftCombineV2Bean.gift_tabs): the gift's id, and for a
 * backpack gift its backpack entry, the number owned and the number text to show.
 */
class GiftCell(
    val id: Long = 0,
    val back_pack_id: Long = 0,
    val gift_num: Int = 0,
    val num_show: String? = null,
)
