/*
 * Binds each room entry to an item_flow_room_quit row with its name, cover image, a room-type icon
 * and a heat figure. The type icon falls back to a bundled drawable when the bean has no icon URL,
 * and large heat values are shortened with a W suffix.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader2
import app.ui.util.createEmptyOptions
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import java.text.DecimalFormat

class FlowRoomQuitAdapter(data: List<LantaRenListBean>) : BaseQuickAdapter<LantaRenListBean, DefaultViewHolder>(R.layout.item_flow_room_quit, data) {

    override fun convert(helper: DefaultViewHolder, item: LantaRenListBean) {
        val tvName: TextView = helper.getView(R.id.tvName)
        val tvRoomHeat: TextView = helper.getView(R.id.tvRoomHeat)
        val ivCover: NetImageView = helper.getView(R.id.ivCover)
        val ivRoomType: NetImageView = helper.getView(R.id.ivRoomType)

        tvName.text = item.name
        ImageLoader2.getInstance().loadImage(mContext, ivCover, item.cover, createEmptyOptions())

        if (item.icon.isNullOrEmpty()) {
            ivRoomType.setImageResource(R.drawable.ic_voice_list_type_default)
        } else {
            val options = createEmptyOptions()
            // FIT_CENTER keeps the whole type icon inside the view instead of cropping it.
            options.scaleType = ImageView.ScaleType.FIT_CENTER
            ImageLoader2.getInstance().loadImage(mContext, ivRoomType, item.icon, options)
        }

        // Heat up to and including 10000 prints as a truncated whole number. Larger values are
        // divided by 10000 and given at most two decimals, so 123456 shows as 12.35W and 20000
        // shows as 2W.
        if (item.heat <= 10000) {
            tvRoomHeat.text = item.heat.toInt().toString()
        } else {
            tvRoomHeat.text = DecimalFormat("0.##").format(item.heat / 10000.toFloat()).toString() + "W"
        }
    }
}
