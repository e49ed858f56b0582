/*
 * Item provider for viewType 2 that inflates the placeholder layout and binds no data, so every
 * item of that type shows the same static layout.
 */
package app.makefriend.provider

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * FileName: PlaceholderProvider
 * Description: 占位卡片
 *
 */
class PlaceholderProvider : BaseItemProvider<FeedsBean, DefaultViewHolder>() {

    override fun layout(): Int {
        return R.layout.makefriends_item_placeholder
    }

    override fun viewType(): Int {
        return 2
    }

    override fun convert(helper: DefaultViewHolder, bean: FeedsBean?, position: Int) {

    }

}
