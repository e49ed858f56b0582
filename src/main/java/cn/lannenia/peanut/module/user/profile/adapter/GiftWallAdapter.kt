/*
 * Shows one gift icon per GiftBean in item_gift_wall rows. Each icon loads through ImageLoader
 * with ic_place_holder_bottle given for both builder slots, and its view is cleared when the row
 * is recycled.
 */
package cn.lannenia.peanut.module.user.profile.adapter

import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import shared.media.image.ImageLoader
import shared.media.image.ImageOptions

class GiftWallAdapter(dataList: List<GiftBean>) : BaseQuickAdapter<GiftBean, BaseViewHolder>(
    R.layout.item_gift_wall, dataList) {

    override fun convert(helper: BaseViewHolder, item: GiftBean) {
        val giftIcon = helper.getView<NetImageView>(R.id.iv_gift)
        ImageLoader.getInstance().loadImage(mContext, giftIcon, item.icon, ImageOptions.Builder(R.drawable.ic_place_holder_bottle, R.drawable.ic_place_holder_bottle))
    }

    /**
     * Pairs with convert: the iv_gift view that convert loaded is passed to ImageLoader.clear
     * before the holder is reused.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        ImageLoader.getInstance().clear(mContext, holder.getView(R.id.iv_gift))
    }
}
