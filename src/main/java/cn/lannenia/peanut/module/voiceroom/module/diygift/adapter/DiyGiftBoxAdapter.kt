/*
 * Binds each GiftBox to an item_diy_gift_box_list row, showing its icon, title and diamond price
 * through the string_price format, plus a selected or unselected look. The selected look comes
 * from the isSelect flag on the GiftBox itself. So whoever owns the list flips that flag and
 * refreshes the row to move the highlight.
 */
package cn.lannenia.peanut.module.voiceroom.module.diygift.adapter

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.GiftBox

import com.chad.library.adapter.base.BaseQuickAdapter

import shared.media.image.ImageLoader

class DiyGiftBoxAdapter(data: MutableList<GiftBox>?) :
    BaseQuickAdapter<GiftBox, DefaultViewHolder>(
        R.layout.item_diy_gift_box_list,
        data
    ) {

    override fun convert(helper: DefaultViewHolder, item: GiftBox?) {
        // A null item skips binding, so a recycled row keeps whatever it showed last.
        if (item != null) {
            val icon = helper.getView<ImageView>(R.id.iv_gift_icon)
            ImageLoader.get().loadImage(mContext, icon, item.icon)
            helper.setText(R.id.tv_gift_name, item.title)
            helper.setText(
                R.id.tv_discount_price, mContext.getString(
                    R.string.string_price,
                    item.diamond
                )
            )
            // The background and the check mark are both set on every bind, selected or not, so a
            // recycled row never carries over the previous item's highlight.
            helper.getView<ConstraintLayout>(R.id.cl_number_sel)
                .setBackgroundResource(if (item.isSelect) R.drawable.game_number_sel else R.drawable.game_number_no_sel)
            helper.setVisible(R.id.iv_sel, item.isSelect)
        }
    }
}
