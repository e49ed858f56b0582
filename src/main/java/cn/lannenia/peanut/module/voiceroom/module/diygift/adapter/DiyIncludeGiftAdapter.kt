/*
 * Binds a fixed row of included-gift slots in which a null entry marks an empty slot. A gift entry
 * shows its icon, and an empty slot shows the pit placeholder image instead.
 */
package cn.lannenia.peanut.module.voiceroom.module.diygift.adapter

import android.view.View
import android.widget.ImageView

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter

import shared.media.image.ImageLoader

class DiyIncludeGiftAdapter(data: List<GiftBean>?) :
    BaseQuickAdapter<GiftBean, DefaultViewHolder>(R.layout.item_diy_gift_include, data) {
    override fun convert(helper: DefaultViewHolder, item: GiftBean?) {
        val ivIcon = helper.getView<RoundedImageView>(R.id.iv_icon)
        val ivPit = helper.getView<ImageView>(R.id.iv_pit_icon)
        // Both views get their visibility set on each path, because a recycled row may have shown
        // the other state.
        if (item != null) {
            ivPit.visibility = View.GONE
            ivIcon.visibility = View.VISIBLE
            ImageLoader.get().loadImage(mContext, ivIcon, item.icon)
        } else {
            ivIcon.visibility = View.GONE
            ivPit.visibility = View.VISIBLE
        }
    }
}
