/*
 * Fills quick-create rows with an image, a title and a description from QuickCreateBean. A null
 * bean leaves the recycled row as it was.
 */
package cn.lannenia.peanut.module.qchat.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.qchat.QuickCreateBean
import com.chad.library.adapter.base.BaseQuickAdapter
import shared.media.image.ImageLoader

/**
 * 快速创建列表
 */
class QuickCreateListAdapter(data: MutableList<QuickCreateBean>) :
    BaseQuickAdapter<QuickCreateBean, DefaultViewHolder>(
        R.layout.item_quick_create, data
    ) {
    override fun convert(helper: DefaultViewHolder, bean: QuickCreateBean?) {
        bean?.let {
            val itemIcon = helper.getView<RoundedImageView>(R.id.icon_iv)
            ImageLoader.getInstance().displayImage(mContext, itemIcon, bean.image)
            helper.setText(R.id.name_tv, bean.title)
            helper.setText(R.id.desc_tv, bean.desc)
            // Both text views are set to gone after receiving their text, so of these three views
            // only the icon is shown.
            helper.setGone(R.id.name_tv, false)
            helper.setGone(R.id.desc_tv, false)
        }
    }

}
