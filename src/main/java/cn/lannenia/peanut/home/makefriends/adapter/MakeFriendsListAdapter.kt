/*
 * Multi-type feed adapter that maps each FeedsBean to a view type by its type string. Layout and
 * binding are delegated to the card, room and placeholder providers registered with the base
 * class.
 */
package cn.lannenia.peanut.home.makefriends.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import app.makefriend.provider.CardProvider
import app.makefriend.provider.PlaceholderProvider
import app.makefriend.provider.RoomProvider
import com.chad.library.adapter.base.MultipleItemRvAdapter

class MakeFriendsListAdapter(
    list: MutableList<FeedsBean>?,
    private val currentTab: String
) :
    MultipleItemRvAdapter<FeedsBean, DefaultViewHolder>(list) {
    /**
     * currentTab is assigned before this init block runs, so registerItemProvider, reached through
     * finishInitialize, can pass it to CardProvider.
     */
    init {
        finishInitialize()
    }

    override fun getViewType(bean: FeedsBean?): Int {
        // Null beans get type 2. These numbers must match the view types the registered providers
        // report.
        if (bean == null) return 2
        // any type other than ROOM is shown as a card
        return when (bean.type) {
            "CARD" -> 0
            "ROOM" -> 1
            else -> 0
        }
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(CardProvider(currentTab))
        mProviderDelegate.registerProvider(RoomProvider())
        mProviderDelegate.registerProvider(PlaceholderProvider())
    }
}
