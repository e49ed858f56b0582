package cn.lannenia.peanut.message.lantaren.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter

import shared.media.image.ImageLoader
import common.DensityUtil
import app.core.main.util.ColorUtil
import core.common.app.image.ImageOptions
import core.common.app.room.bean.RoomShareItem

class LantaRenShareAdapter(data: MutableList<RoomShareItem>) :
    BaseQuickAdapter<RoomShareItem, DefaultViewHolder>(R.layout.item_voice_room_share_layout, data) {

    override fun convert(helper: DefaultViewHolder, item: RoomShareItem?) {
        val csContent = helper.getView<ConstraintLayout>(R.id.csl_container)
        val ivAvatar = helper.getView<NetImageView>(R.id.iv_avatar)
        val ivAvatarDress = helper.getView<ImageView>(R.id.iv_avatar_dress)
        val tvNickName = helper.getView<TextView>(R.id.tv_nick_name)
        val tvTag = helper.getView<TextView>(R.id.tv_voice_tag)
        val tvOnline = helper.getView<TextView>(R.id.iv_online)
        item?.apply {
            tvNickName.text = getNickName()
            ImageLoader.getInstance().load(mContext, ivAvatar, ImageOptions.formatUrl(getAvatar()), ImageOptions.avatarOptions())
            // A null or empty dress hides the frame. Both branches set visibility so a reused
            // holder doesn't keep the last item's state.
            if (getAvatarDress().isNullOrEmpty()) ivAvatarDress.visibility = View.GONE
            else {
                ivAvatarDress.visibility = View.VISIBLE
                ImageLoader.getInstance().load(mContext, ivAvatarDress, getAvatarDress(), ImageOptions.dressOptions())
            }
            tvOnline.visibility = if (isOnline()) View.VISIBLE else View.GONE

            if (getTag().isNullOrEmpty()) tvTag.visibility = View.GONE
            else {
                tvTag.text = getTag()
                tvTag.visibility = View.VISIBLE
            }
            // Holders are recycled, so every branch sets both the background and the top margin. A
            // gradient row leaves a 10dp margin that a plain row must reset to 0.
            val layoutParams = csContent.layoutParams as ConstraintLayout.LayoutParams
            // A gradient background is only used when both colors are present
            when {
                getStartColor().isNullOrEmpty() -> {
                    csContent.setBackgroundResource(R.drawable.c_white_r10)
                    layoutParams.topMargin = 0
                }
                getEndColor().isNullOrEmpty() -> {
                    csContent.setBackgroundResource(R.drawable.c_white_r10)
                    layoutParams.topMargin = 0
                }
                else -> {
                    val startColor = ColorUtil.parseColor(getStartColor())
                    val endColor = ColorUtil.parseColor(getEndColor())
                    // The start color is on the left and the end color on the right.
                    val gradient = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(startColor, endColor)
                    )
                    csContent.background = gradient
                    // The value is in dp and is converted to pixels for the device density.
                    layoutParams.topMargin = DensityUtil.dp2px(mContext, 10f)
                }
            }
            // Taps on the invite button go to the adapter's child-click listener, not the
            // item-click listener.
            helper.addOnClickListener(R.id.tv_invite_enter)
        }
    }
}
