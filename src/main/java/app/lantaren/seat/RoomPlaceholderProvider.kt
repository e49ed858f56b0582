/*
 * Renders placeholder rows of view type 1 in the room list. It inflates the placeholder layout and
 * binds no data, so every placeholder looks the same.
 */
package app.lantaren.seat

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenListBean
import com.chad.library.adapter.base.provider.BaseItemProvider

class RoomPlaceholderProvider : BaseItemProvider<LantaRenListBean, DefaultViewHolder>() {
    override fun convert(helper: DefaultViewHolder, item: LantaRenListBean?, position: Int) {
    }

    override fun layout(): Int {
        return R.layout.voice_room_item_placeholder
    }

    override fun viewType(): Int {
        return 1
    }
}
