/*
 * Binds each VoiceRoomMoreBean to a row, with an icon from its icon resource ID and a label from
 * its text; null items bind nothing.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import app.main.core.message.voiceroom.more.VoiceRoomMoreBean
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter

class LantaRenMoreAdapter(data: MutableList<VoiceRoomMoreBean>) :
    BaseQuickAdapter<VoiceRoomMoreBean, DefaultViewHolder>(R.layout.item_voice_room_more_dialog, data) {
    override fun convert(helper: DefaultViewHolder, item: VoiceRoomMoreBean?) {
        item?.let {
            helper.setImageResource(R.id.image_view, it.icon)
            helper.setText(R.id.tv_more, it.text)
        }
    }

}
