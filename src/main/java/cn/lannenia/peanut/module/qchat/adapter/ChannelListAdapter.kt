/*
 * Shows a two-level channel list in one RecyclerView, telling group titles and channel rows apart
 * by item type. init maps each type to its own layout. Title rows show an open or closed arrow
 * from their expanded state, and channel rows only report long clicks. Items must return
 * TYPE_TITLE or TYPE_CHANNEL as their type to be bound.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.ImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.qchat.ListBean
import cn.lannenia.peanut.bean.qchat.TitleBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity

class ChannelListAdapter(list: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {
    init {
        // Type 1 inflates the group title layout and type 2 the channel row layout. convert
        // switches on the same constants.
        addItemType(TYPE_TITLE, R.layout.item_channel_group_expandable)
        addItemType(TYPE_CHANNEL, R.layout.item_channel_children)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            TYPE_TITLE -> {
                // A title is bound only when it is a TitleBean. The arrow changes only if the item
                // also implements IExpandable; otherwise the image from the recycled view stays.
                if (item is TitleBean) {
                    helper.setText(R.id.tv_channel_title, item.title)
                    val imageView = helper.getView<ImageView>(R.id.iv_channel_expanded)
                    if (item is IExpandable<*>) {
                        if (item.isExpanded) {
                            imageView.setImageResource(R.drawable.svg_server_guide_item_open)
                        } else {
                            imageView.setImageResource(R.drawable.svg_server_guide_item_closed)
                        }
                    }
                }
            }
            TYPE_CHANNEL -> {
                if (item is ListBean) {
                    helper.setText(R.id.item_navigation_name, item.name)
                    // Long clicks on channel_layout go to the adapter's child long-click listener.
                    // Channel rows register no plain click here.
                    helper.addOnLongClickListener(R.id.channel_layout)
                }
            }
            else -> {
            }
        }
    }

    companion object {
        private const val TYPE_TITLE = 1
        private const val TYPE_CHANNEL = 2
    }
}
