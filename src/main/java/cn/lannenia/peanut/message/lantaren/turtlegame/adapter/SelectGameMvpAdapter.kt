/*
 * Binds the list of staff members a player can choose as MVP. Each row shows an avatar, a label
 * built from the microphone order, and a selection mark. The look of each row depends on the
 * item's isSelect flag, so callers change that flag and then refresh the row.
 */
package cn.lannenia.peanut.message.lantaren.turtlegame.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenStaffInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import app.image.ImageLoader2

class SelectGameMvpAdapter(list: List<LantaRenStaffInfo>?) :
    BaseQuickAdapter<LantaRenStaffInfo, BaseViewHolder>(R.layout.chat_room_game_select_mvp_item, list) {
    override fun convert(helper: BaseViewHolder, info: LantaRenStaffInfo?) {
        info?.let {
            val avatar = helper.getView<RoundedImageView>(R.id.iv_game_avatar)
            val select = helper.getView<ImageView>(R.id.iv_select)
            val name = helper.getView<TextView>(R.id.tv_name)
            // The avatar and the name label are bound only when the avatar string is non-empty, so
            // rows without an avatar keep whatever name text the view already had.
            if (info.avatar!!.isNotEmpty()) {
                ImageLoader2.getInstance().loadImage(mContext, avatar, info.avatar)
                name.text = mContext.getString(R.string.mv_chat_room_mv_p_num, info.microphoneOrder.toString())
            }
            if (info.isSelect) {
                select.visibility = View.VISIBLE
                select.setBackgroundResource(R.drawable.turtle_mvp_select_ic)
                name.setTextColor(mContext.resources.getColor(R.color.color_accent))
            } else {
                // INVISIBLE, rather than GONE, keeps the mark's space, so names do not shift when
                // the selection changes.
                select.visibility = View.INVISIBLE
                name.setTextColor(mContext.resources.getColor(R.color.color_secondary_text))
            }
        }
    }
}
