/*
 * Lists who has claimed a red packet: avatar, nickname, claim time, amount and a marker bound to
 * is_max. The send button and the avatar are registered as child clicks for the host to handle.
 */
package cn.lannenia.peanut.module.lantaren.module.redpacket.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.RedPacketContentBean

import com.chad.library.adapter.base.BaseQuickAdapter

import shared.media.image.ImageLoader
import lib.app.common.util.TimeUtil

/**
 * @Description 红包领取记录适配器
 */
class RedPacketDetailListAdapter(data: MutableList<RedPacketContentBean>) : BaseQuickAdapter<RedPacketContentBean, DefaultViewHolder>(R.layout.item_red_packet_list, data) {
    override fun convert(helper: DefaultViewHolder, bean: RedPacketContentBean?) {
        if (bean != null) {
            val ivAvatar = helper.getView<RoundedImageView>(R.id.iv_avatar)
            ImageLoader.getInstance().displayImage(mContext, ivAvatar, bean.avatar)
            helper.setText(R.id.tv_nick_name, bean.nick_name)
            // Only hours and minutes are shown, so claims on different days look alike by time.
            helper.setText(R.id.tv_time_format, TimeUtil.format(bean.time, "HH:mm"))
            helper.setText(R.id.tv_amount, mContext.getString(R.string.red_packet_amount, bean.amount))
            helper.setGone(R.id.tv_max, bean.is_max == 1)
        }
        // This sits outside the null check, so the clicks are registered even for a null item.
        helper.addOnClickListener(R.id.tv_send, R.id.iv_avatar)
    }
}
