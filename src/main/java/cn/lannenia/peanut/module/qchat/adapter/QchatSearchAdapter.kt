/*
 * Binds search results from QChatStarInfoBean to rows with a name, a cover image and an
 * introduction line that is hidden when empty. The adapter is built with no data list, so items
 * arrive later through the adapter's data-setting methods.
 */
package cn.lannenia.peanut.module.qchat.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import shared.media.image.ImageLoader

/**
 * 搜索结果页
 */
class QchatSearchAdapter : BaseQuickAdapter<QChatStarInfoBean, DefaultViewHolder>(
    R.layout.item_search_view, null) {
    override fun convert(helper: DefaultViewHolder, item: QChatStarInfoBean) {
        helper.setText(R.id.item_search_name, item.name)
        helper.setText(R.id.item_search_desc, item.introduction)
        helper.setGone(R.id.item_search_desc, !item.introduction.isNullOrEmpty())
        val headIV = helper.getView<RoundedImageView>(R.id.item_search_head)
        ImageLoader.getInstance().displayImage(mContext, headIV, item.cover)
    }
}
