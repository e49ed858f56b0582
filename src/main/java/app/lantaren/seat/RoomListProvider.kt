/*
 * Binds one voice-room card of view type 0 in a room list: name, cover, icon, heat value, lock
 * mark and click. The cover is requested as a thumbnail half the screen width wide. The icon falls
 * back to a local drawable when it is empty, and the lock mark shows only when the room has a
 * password. Clicks on the root view go to the adapter's child click listener.
 */
package app.lantaren.seat

import android.widget.TextView
import app.image.ImageLoader2
import app.ui.util.createEmptyOptions
import app.ui.util.getThumbnailUrl
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenListBean
import com.chad.library.adapter.base.provider.BaseItemProvider
import android.view.View
import java.text.DecimalFormat

/**
 * 语音房间列表提供者
 */
class RoomListProvider(layout: Int) :
    BaseItemProvider<LantaRenListBean, DefaultViewHolder>() {
    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.voice_room_item
    }

    override fun convert(helper: DefaultViewHolder, item: LantaRenListBean?, position: Int) {
        val adapterView = helper.getView<ETADLayout>(R.id.voice_room_root_view)
        val infoTv = helper.getView<TextView>(R.id.voice_room_name_info_tv)
        val heatValueTv = helper.getView<TextView>(R.id.voice_room_heat_value_tv)
        val bgIv = helper.getView<NetImageView>(R.id.voice_room_bg_iv)
        val roomIconIv = helper.getView<NetImageView>(R.id.voice_room_icon_iv)
        val lockOrPasswordIv = helper.getView<View>(R.id.lock_or_password_iv)
        // A null item binds nothing, so a recycled holder keeps whatever it showed before.
        item?.let {
            infoTv.text = item?.name
            // Requested thumbnail width; for example, a 1080 px wide screen asks for a 540 px
            // cover.
            val width: Int = mContext.resources.displayMetrics.widthPixels / 2
            val imageUrl = getThumbnailUrl(item?.cover, width);
            ImageLoader2.getInstance().loadImage(mContext,bgIv,imageUrl)
            // A null or empty icon URL shows the local room-type drawable instead of loading
            // anything.
            if (item?.icon.isNullOrEmpty()){
                roomIconIv.setImageResource(R.drawable.ic_voice_room_type)
            }else{
                ImageLoader2.getInstance().displayImage(mContext,roomIconIv,item?.icon,createEmptyOptions())
            }

            // A null or empty heat_show removes the heat label from the layout instead of showing
            // a zero.
            if (it.heat_show.isNullOrEmpty()) {
                heatValueTv.visibility = View.GONE
            } else {
                heatValueTv.visibility = View.VISIBLE
                // heat_show must parse as a Long. Above 10000 it is shown in units of ten thousand
                // with up to two decimals: "25800" gives "2.58W", "30000" gives "3W", and "10000"
                // stays as is.
                if (it.heat_show.toLong() <= 10000) {
                    heatValueTv.text = it.heat_show
                } else {
                    heatValueTv.text =
                        DecimalFormat("0.##").format(it.heat_show.toLong() / 10000.0).toString() + "W"
                }
            }
            // The lock mark is removed from the layout, not just hidden, for rooms without a
            // password.
            lockOrPasswordIv.visibility = if (item?.password.isNullOrEmpty()) View.GONE else View.VISIBLE
            adapterView.bindStatistics(item?.voice_room_id, 0x15, 0)
            helper.addOnClickListener(R.id.voice_room_root_view)

        }
    }
}
