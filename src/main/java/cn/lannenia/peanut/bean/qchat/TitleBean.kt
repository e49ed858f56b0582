package cn.lannenia.peanut.bean.qchat

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A group header row of a star's channel list (item type 1, ChannelListAdapter's TYPE_TITLE).
 */
class TitleBean : MultiItemEntity {
    var title: String? = ""

    override fun getItemType() = 1
}
