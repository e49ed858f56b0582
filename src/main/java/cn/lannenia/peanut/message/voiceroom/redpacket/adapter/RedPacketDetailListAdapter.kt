/*
 * Binds one row per red-packet recipient: avatar, nickname, receive time, formatted amount and a
 * luckiest badge. Taps on the flower and avatar views are registered as child clicks, so the
 * owner's child-click listener handles them.
 */
package cn.lannenia.peanut.message.voiceroom.redpacket.adapter

import lib.core.common.time.TimeUtils
import shared.media.image.ImageLoader
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.RedPacketContentBean
import com.chad.library.adapter.base.BaseQuickAdapter

class RedPacketDetailListAdapter(data: MutableList<RedPacketContentBean>) : BaseQuickAdapter<RedPacketContentBean, DefaultViewHolder>(R.layout.red_packet_detail_dialog_list_item, data) {
    override fun convert(helper: DefaultViewHolder, item: RedPacketContentBean?) {
        if (item != null) {
            val imageView = helper.getView<RoundedImageView>(R.id.iv_avatar)
            ImageLoader.getInstance().load(mContext, imageView, item.avatar)
            helper.setText(R.id.tv_nick_name, item.nick_name)
            // The pattern "HH:mm" gives a 24-hour clock with minutes, for example 21:05.
            helper.setText(R.id.tv_time, TimeUtils.format(item.time, "HH:mm"))
            // The amount is inserted into the red_packet_detail_amount string resource rather than
            // shown raw.
            helper.setText(R.id.tv_amount, mContext.getString(R.string.red_packet_detail_amount, item.amount))
            // The badge's visibility depends only on whether is_max equals 1.
            helper.setGone(R.id.luckiest_iv, item.is_max == 1)
        }
        helper.addOnClickListener(R.id.tv_flower, R.id.iv_avatar)
    }
}
