/*
 * Adapter for the sub-channel rows. convert hands every row to ChannelChildrenRenderer.render.
 * QChatChannelGroupItemAdapter builds a new one each time a group's children are bound.
 */
package cn.lannenia.peanut.module.qchat.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.qchat.ListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import shared.platform.app.module.qchat.channel.ChannelChildrenRenderer

/**
 * 频道详情列表中，频道下的子频道列表
 */
class QChatChannelChildrenItemAdapter(data: MutableList<ListBean>) :
    BaseQuickAdapter<ListBean, DefaultViewHolder>(
        R.layout.item_navigation_view, data
    ) {
    override fun convert(helper: DefaultViewHolder, item: ListBean) {
        ChannelChildrenRenderer.render(mContext, helper, item)
    }
}
