/*
 * Binds each backpack GiftBean to an item_diy_package_list row, showing its icon, its name and an
 * "x" count badge.
 */
package cn.lannenia.peanut.module.voiceroom.module.diygift.adapter

import android.widget.ImageView

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter

import shared.media.image.ImageLoader

/**
 * des:礼物背包
 */
class DiyGiftPackageAdapter(data: List<GiftBean>?) :
    BaseQuickAdapter<GiftBean, DefaultViewHolder>(R.layout.item_diy_package_list, data) {

    override fun convert(helper: DefaultViewHolder, item: GiftBean?) {
        item?.run {
            val ivIcon = helper.getView<ImageView>(R.id.iv_gift_icon)
            ImageLoader.get().loadImage(mContext, ivIcon, item.icon)
            helper.setText(R.id.tv_gift_name, item.name)
            // The count text is always written but only shown above one, so giftNum 1 hides "x1"
            // while giftNum 3 shows "x3".
            helper.setText(R.id.tv_gift_num, "x" + item.giftNum)
            helper.setVisible(R.id.tv_gift_num, item.giftNum > 1)
        }
    }
}
