/*
 * Shows channel groups, each with its own nested RecyclerView of sub-channels. A full bind sets
 * the title, the expand arrow and the child list visibility from isSelect, and the edit controls
 * from editMode, then fills the children through bindChildren. Payload updates redo only the arrow
 * and visibility, or only the children. Child adapters reuse this adapter's item click listener,
 * so that listener should be set before rows bind.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.qchat.ListBean
import cn.lannenia.peanut.bean.qchat.QChatChannelListBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 频道列表
 */
class QChatChannelGroupItemAdapter(data: MutableList<QChatChannelListBean>, val editMode: Boolean) :
    BaseQuickAdapter<QChatChannelListBean, DefaultViewHolder>(
        R.layout.item_channel_group_view,
        data
    ) {
    override fun convertPayloads(helper: DefaultViewHolder,
                                 item: QChatChannelListBean?,
                                 payloads: List<Any>) {
        // Each payload is a string handled in order. Several can apply to one bind, and unknown
        // ones are ignored.
        super.convertPayloads(helper, item, payloads)
        item?.let {
            for (payload in payloads) {
                when (payload) {
                    "NOTIFY_CHILDREN" -> {
                        val stateIV = helper.getView<ImageView>(R.id.iv_channel_expanded)
                        // This is the same rule as in convert: isSelect true gives the open arrow
                        // and a visible child list, and false gives the closed arrow with the list
                        // hidden.
                        if (it.isSelect) {
                            stateIV.setImageResource(R.drawable.svg_server_guide_item_open)
                            helper.setGone(R.id.child_list_rv, true)
                        } else {
                            stateIV.setImageResource(R.drawable.svg_server_guide_item_closed)
                            helper.setGone(R.id.child_list_rv, false)
                        }
                    }
                    "NOTIFY_CHILDREN_COUNT_CHANGE" -> {
                        // Rebuilds the child adapter from item.list, for example after a
                        // sub-channel is added or removed, without redrawing the title.
                        bindChildren(helper, item.list)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    override fun convert(helper: DefaultViewHolder, item: QChatChannelListBean?) {
        item?.let {
            helper.setText(R.id.tv_channel_title, it.title)
            val stateIV = helper.getView<ImageView>(R.id.iv_channel_expanded)
            if (it.isSelect) {
                stateIV.setImageResource(R.drawable.svg_server_guide_item_open)
                helper.setGone(R.id.child_list_rv, true)
            } else {
                stateIV.setImageResource(R.drawable.svg_server_guide_item_closed)
                helper.setGone(R.id.child_list_rv, false)
            }
            // setGone's flag means visible. The settings icon and the add-child text appear only
            // in edit mode, and their clicks are registered only then.
            helper.setGone(R.id.iv_set, editMode)
            helper.setGone(R.id.tv_add_child, editMode)
            if (editMode) {
                helper.addOnClickListener(R.id.iv_set)
                helper.addOnClickListener(R.id.tv_add_child)
            }
            bindChildren(helper, it.list)
        }
    }

    /**
     * A null or empty list clears the child adapter.
     */
    fun bindChildren(holder: DefaultViewHolder, list: MutableList<ListBean>?) {

        // A child adapter is built only when the group has at least one sub-channel.
        if (!list.isNullOrEmpty()) {
            //设置二级列表的适配器
            val childrenRv = holder.getView<RecyclerView>(R.id.child_list_rv)
            childrenRv?.let {
                // The layout manager is set once per nested RecyclerView and kept across rebinds.
                // Scrolling is disabled in both directions so the nested list never scrolls on its
                // own inside the outer list.
                if (it.layoutManager == null) {
                    it.layoutManager = object : LinearLayoutManager(mContext, VERTICAL, false) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }

                        override fun canScrollHorizontally(): Boolean {
                            return false
                        }
                    }
                }
                // A new child adapter is created on every call, so the nested list always shows
                // the list passed in, even on a recycled view.
                val adapter = QChatChannelChildrenItemAdapter(list)
                // The listener is copied at bind time. Child clicks reach the group's listener
                // with the child adapter as the adapter argument, and a listener set later only
                // reaches rows bound after that.
                adapter.onItemClickListener = this.onItemClickListener
                it.adapter = adapter
            }
        } else {
            holder.getView<RecyclerView>(R.id.child_list_rv)?.adapter = null
        }
    }
}
