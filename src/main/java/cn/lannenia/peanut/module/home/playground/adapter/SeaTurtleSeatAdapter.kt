/*
 * Binds PlayersBean seats into a seat grid. Each seat shows either the avatar image or a rounded
 * placeholder when the avatar is empty, and a label chosen by whether the name is empty.
 */
package cn.lannenia.peanut.module.home.playground.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.PlayersBean

import com.chad.library.adapter.base.BaseQuickAdapter

import shared.media.image.ImageLoader

class SeaTurtleSeatAdapter :
    BaseQuickAdapter<PlayersBean, DefaultViewHolder>(R.layout.item_seaturtle_seat) {

    override fun convert(helper: DefaultViewHolder, item: PlayersBean?) {
        item?.run {
            bindSeat(helper, this)
        }
    }

    fun bindSeat(holder: DefaultViewHolder, item: PlayersBean) {
        val iv = holder.getView<RoundedImageView>(R.id.riv_seat_avatar)
        if (item.avatar.isNullOrEmpty()) {
            // Clearing the drawable keeps a recycled seat's old avatar from covering the
            // placeholder background.
            iv.setImageDrawable(null)
            iv.setBackgroundResource(R.drawable.shape_ffe5e5e5_radius_23px)
        } else {
            ImageLoader.getInstance().displayImage(mContext, iv, item.avatar)
        }
        // An empty name shows the player hint; otherwise the label is built from mike_index, not
        // the name, e.g. index 3 is formatted into trl_put_an_end_hint.
        holder.setText(
            R.id.tv_seat_name,
            if (item.name.isEmpty()) mContext.getString(R.string.trl_player_hint)
            else mContext.getString(R.string.trl_put_an_end_hint, item.mike_index.toString())
        )
    }
}
