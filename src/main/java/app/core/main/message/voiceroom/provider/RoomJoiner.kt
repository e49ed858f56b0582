package app.core.main.message.voiceroom.provider

import android.view.View
import android.widget.TextView
import app.image.ImageLoader2
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenListBean
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * The room card of a room grid that joins its room when tapped (rows of itemType 2): cover, name
 * and lock mark; the tap goes to the list's child-click listener as a click on R.id.ll_label.
 */
class RoomJoiner : BaseItemProvider<LantaRenListBean, DefaultViewHolder>() {

    override fun viewType(): Int = 2

    override fun layout(): Int = R.layout.voice_room_join_item

    override fun convert(helper: DefaultViewHolder, item: LantaRenListBean?, position: Int) {
        item ?: return
        helper.getView<TextView>(R.id.voice_room_name_info_tv).text = item.name
        ImageLoader2.getInstance().load(mContext, helper.getView<NetImageView>(R.id.voice_room_bg_iv), item.cover)
        helper.getView<View>(R.id.lock_or_password_iv).visibility =
            if (item.password.isNullOrEmpty()) View.GONE else View.VISIBLE
        helper.getView<ETADLayout>(R.id.ll_label).bindStatistics(item.voice_room_id, 0x15, position)
        helper.addOnClickListener(R.id.ll_label)
    }
}
