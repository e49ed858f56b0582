package cn.lannenia.peanut.bean.qchat

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A channel of a star: name, icon, and whether it was picked (shared to); in the channel list a
 * channel row (item type 2, ChannelListAdapter's TYPE_CHANNEL).
 */
class ListBean : MultiItemEntity {
    var name: String? = ""
    var icon: String? = ""
    var isSelect: Boolean = false

    override fun getItemType() = 2
}
