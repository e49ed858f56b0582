package shared.platform.app.module.qchat.channel

import android.content.Context
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.qchat.ListBean
import shared.media.image.ImageLoader

/**
 * Fills one sub-channel row (R.layout.item_navigation_view) under a channel group: the channel's
 * icon and name; the row has no arrow and no description.
 */
object ChannelChildrenRenderer {
    @JvmStatic
    fun render(context: Context, helper: DefaultViewHolder, item: ListBean) {
        helper.setGone(R.id.item_iv_arrow, false)
        helper.setGone(R.id.item_navigation_desc, false)
        val icon = helper.getView<RoundedImageView>(R.id.item_iv_icon)
        ImageLoader.getInstance().displayImage(context, icon, item.icon)
        helper.setText(R.id.item_navigation_name, item.name)
    }
}
