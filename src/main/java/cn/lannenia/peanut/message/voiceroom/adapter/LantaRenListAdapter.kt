/*
 * Multi-type room list where each bean's itemType selects which of the three registered providers
 * lays out its row. spanCount is handed only to RoomListProvider.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import app.core.main.message.voiceroom.provider.RoomJoiner
import app.lantaren.seat.RoomListProvider
import app.lantaren.seat.RoomPlaceholderProvider
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.LantaRenListBean
import com.chad.library.adapter.base.MultipleItemRvAdapter

class LantaRenListAdapter(list: MutableList<LantaRenListBean>?, private val spanCount: Int) : MultipleItemRvAdapter<LantaRenListBean, DefaultViewHolder>(list) {
    init {
        // spanCount is already assigned when this init block runs, and finishInitialize triggers
        // registerItemProvider, which reads it.
        finishInitialize()
    }

    /**
     * A null bean maps to view type 0.
     */
    override fun getViewType(t: LantaRenListBean?) = t?.itemType ?: 0

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(RoomListProvider(spanCount))
        mProviderDelegate.registerProvider(RoomPlaceholderProvider())
        mProviderDelegate.registerProvider(RoomJoiner())
    }
}
