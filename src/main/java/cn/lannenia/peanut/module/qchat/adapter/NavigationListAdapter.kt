/*
 * Binds GuideItem entries to navigation rows. Each row shows an icon, with the default avatar used
 * as both placeholder and error image, a title, and a description line that appears only when it
 * has text.
 */
package cn.lannenia.peanut.module.qchat.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.qchat.GuideItem
import com.chad.library.adapter.base.BaseQuickAdapter
import shared.media.image.ImageLoader
import shared.media.image.ImageOptions

class NavigationListAdapter(item: MutableList<GuideItem>) :
    BaseQuickAdapter<GuideItem, DefaultViewHolder>(R.layout.item_navigation_view, item) {
    override fun convert(helper: DefaultViewHolder, item: GuideItem?) {
        item?.let {
            // The arrow is hidden on every row of this list.
            helper.setGone(R.id.item_iv_arrow, false)
            val itemIconView = helper.getView<RoundedImageView>(R.id.item_iv_icon)
            ImageLoader.getInstance().displayImage(
                mContext, itemIconView, item.icon, ImageOptions.Builder(
                    R.drawable.png_user_normal_avatar, R.drawable.png_user_normal_avatar
                )
            )
            helper.setText(R.id.item_navigation_name, it.title)
            helper.setText(R.id.item_navigation_desc, it.desc)
            // The visible flag is true only for non-empty text. A null or empty desc removes the
            // line rather than leaving a blank gap.
            helper.setGone(R.id.item_navigation_desc, !(it.desc.isNullOrEmpty()))
        }
    }
}
