/*
 * Binds each LuckyGiftsBean into item_lucky_gift_layout and treats a positive number as unlocked.
 * That one flag drives the icon alpha and the selected state of the name, price and count views,
 * and it picks which count text is shown.
 */
package cn.lannenia.peanut.module.user.gift.ui.adapter

import android.widget.TextView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LuckyGiftsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import lib.app.main.util.ResUtil
import shared.media.image.ImageLoader

class LuckyGiftAdapter(giftGroupList: List<LuckyGiftsBean>
) : BaseQuickAdapter<LuckyGiftsBean, BaseViewHolder>(R.layout.item_lucky_gift_layout, giftGroupList) {
    override fun convert(helper: BaseViewHolder, item: LuckyGiftsBean) {
        val isUnlockGift = item.number > 0
        val ivIcon = helper.getView<RoundedImageView>(R.id.iv_gift_icon)
        ImageLoader.getInstance().loadWithOptions(mContext, ivIcon, item.icon, ResUtil.iconImageOptions())
        // Locked gifts set the icon alpha to 0.4; unlocked gifts set it to full.
        helper.setAlpha(R.id.iv_gift_icon, if (isUnlockGift) 1f else 0.4f)
        val tvName = helper.getView<TextView>(R.id.iv_gift_name)
        tvName.text = item.name
        tvName.isSelected = isUnlockGift
        val tvPrice = helper.getView<TextView>(R.id.iv_gift_price)
        // The price is inserted into the base price format string as it is.
        tvPrice.text = tvPrice.context.getString(R.string.string_lucky_gift_base_price, item.price)
        tvPrice.isSelected = isUnlockGift
        val tvNumber = helper.getView<TextView>(R.id.tv_gift_number)
        tvNumber.isSelected = isUnlockGift
        // This line reads the isSelected state set just above. A number of 5 shows the count
        // format with "5", while 0 or below shows the fixed zero text. Swapping these two lines
        // would read a stale state from a recycled view.
        tvNumber.text = if (tvNumber.isSelected) tvNumber.context.getString(R.string.string_lucky_gift_number, item.number.toString()) else tvNumber.context.getString(R.string.string_lucky_gift_number_0)
    }
}
