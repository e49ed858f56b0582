package cn.lannenia.peanut.my

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.GiftGroupBean
import cn.lannenia.peanut.bean.GiftItemBean
import cn.lannenia.peanut.module.user.gift.ui.adapter.GiftWallAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The gift suits of a gift wall (GiftSuitFragment): each suit's name, how much of it was collected
 * (amount_tip) and its gifts, four to a row. A tap on a gift hands it and its suit to onGiftClick.
 * (The suit cards alone, with their backgrounds, are module.user.gift.ui.adapter.GiftSuitAdapter.)
 */
class GiftSuitAdapter(
    data: MutableList<GiftGroupBean>,
    private val onGiftClick: (GiftItemBean, GiftGroupBean) -> Unit
) : BaseQuickAdapter<GiftGroupBean, BaseViewHolder>(R.layout.item_gift_suit_gifts, data) {

    override fun convert(helper: BaseViewHolder, item: GiftGroupBean) {
        helper.setText(R.id.iv_name, item.name)
        helper.setText(R.id.iv_amount_tip, item.amount_tip)
        val gifts = helper.getView<RecyclerView>(R.id.rv_suit_gifts)
        if (gifts.layoutManager == null) {
            gifts.layoutManager = GridLayoutManager(gifts.context, 4)
        }
        val giftAdapter = GiftWallAdapter(item.group_gifts ?: mutableListOf(), fadeBackground = true)
        giftAdapter.setOnItemChildClickListener { _, _, position ->
            giftAdapter.getItem(position)?.let { onGiftClick(it, item) }
        }
        gifts.adapter = giftAdapter
    }
}
