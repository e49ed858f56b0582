/*
 * Lists LantaRenType entries as rows, each with a name and a node image whose selected state
 * follows the entry's selected flag.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import android.widget.ImageView
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenType
import com.chad.library.adapter.base.BaseQuickAdapter

class LantaRenMicAdapter(lantaRenTypeList: MutableList<LantaRenType>) : BaseQuickAdapter<LantaRenType, DefaultViewHolder>(R.layout.item_create_voice_room_mic_layout, lantaRenTypeList) {
    override fun convert(helper: DefaultViewHolder, type: LantaRenType?) {
        type?.let {
            helper.setText(R.id.mic_type_name, it.name)
            helper.getView<ImageView>(R.id.mic_node_img).apply {
                // The flag is assigned on every bind, true or false, so a recycled row never keeps
                // the previous entry's selected state.
                this.isSelected = it.selected
            }
        }

    }
}
