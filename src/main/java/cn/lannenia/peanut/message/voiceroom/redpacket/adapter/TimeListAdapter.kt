/*
 * Renders each red-packet time option by its name, using the same cell layout as the amount list.
 * A cell is styled as selected or unselected from the bean's isSelect flag.
 */
package cn.lannenia.peanut.message.voiceroom.redpacket.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenRedPacket
import com.chad.library.adapter.base.BaseQuickAdapter

class TimeListAdapter(data: List<LantaRenRedPacket.TimeInfosBean>) : BaseQuickAdapter<LantaRenRedPacket.TimeInfosBean, DefaultViewHolder>(R.layout.voice_room_red_packet_amount_item, data) {
    override fun convert(helper: DefaultViewHolder, item: LantaRenRedPacket.TimeInfosBean?) {
        if (item != null) {
            val mTextView = helper.getView<TextView>(R.id.item_tv)
            // The name is shown through toString.
            mTextView.text = item.name.toString()
            // Both states are set explicitly, because recycled cells would otherwise keep the
            // previous item's selection look and color.
            if (item.isSelect) {
                mTextView.isSelected = true
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white_ffffff))
            } else {
                mTextView.isSelected = false
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333))
            }
        }
    }
}
