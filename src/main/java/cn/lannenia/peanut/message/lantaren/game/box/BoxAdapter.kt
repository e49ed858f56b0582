/*
 * Binds the treasure-box rows of a chat-room game list, where each BoxBean's status picks the
 * button text, its enabled state, its background and the box image. A full bind goes through
 * convert, which calls bindStatus and registers taps on the button. Partial binds go through
 * convertPayloads and touch only part of the row. A "gift" payload runs the reveal animation and
 * swaps the box art for the reward icon. A "time" payload refreshes only the countdown text.
 */
package cn.lannenia.peanut.message.lantaren.game.box

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.core.common.time.TimeFormatter as TimeFormatUtil

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.BoxBean

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter

import app.image.ImageLoader2

class BoxAdapter : BaseQuickAdapter<BoxBean, DefaultViewHolder>(R.layout.chat_room_game_box_item) {

    /**
     * 宝箱状态
     */
    private fun bindStatus(holder: DefaultViewHolder, bean: BoxBean) {
        holder.itemView.isSelected = bean.status == 1
        val ivBox = holder.getView<NetImageView>(R.id.iv_box)
        val tvBox = holder.getView<TextView>(R.id.button_tv)
        var isGot = false
        tvBox?.apply {
            when (bean.status) {
                0 -> {
                    this.isEnabled = false
                    // The countdown is turned into minutes with integer division, so a countdown
                    // of 150000 shows 2 and anything under 60000 shows 0.
                    this.text = mContext.getString(R.string.msg_chore_vr_game_box_wait_time, (bean.countdown / (1000 * 60)))
                    this.setBackgroundResource(R.drawable.chat_room_box_open_bg)
                    this.setTextColor(ContextCompat.getColor(mContext, R.color.color_secondary_on_background))
                }
                1 -> {
                    this.isEnabled = true
                    this.setText(R.string.msg_cancel_open)
                    this.setBackgroundResource(R.drawable.chat_room_box_can_open_bg)
                    this.setTextColor(ContextCompat.getColor(mContext, R.color.color_on_background))
                }
                2 -> {
                    this.isEnabled = false
                    isGot = true
                    // If the reward or its count is null, the label falls back to "x1".
                    this.text = "x${bean.reward?.count ?: 1}"
                    this.setBackgroundResource(0)
                    this.setTextColor(ContextCompat.getColor(mContext, R.color.color_secondary_on_background))
                    // The reward icon goes into ivBox here, so the box drawable below must be
                    // skipped for this status.
                    ImageLoader2.getInstance().loadImage(mContext, ivBox, bean.reward?.icon)
                }
                3 -> {
                    this.isEnabled = false
                    this.text = TimeFormatUtil.formatCountdown(bean.countdown)
                    this.setBackgroundResource(R.drawable.chat_room_box_open_bg)
                    this.setTextColor(ContextCompat.getColor(mContext, R.color.color_on_background))
                }
            }
        }
        // Every status except 2 shows a box image, the high one when max is true and the ordinary
        // one otherwise, so recycled rows never keep an old reward icon.
        if (!isGot)
            ivBox.setImageResource(
                    if (bean.max)
                        R.drawable.chat_room_game_box_high_ic
                    else
                        R.drawable.chat_room_game_box_ordinary_ic)
    }

    override fun convert(helper: DefaultViewHolder, item: BoxBean) {
        bindStatus(helper, item)
        // Registering button_tv routes taps on it to the BaseQuickAdapter child-click listener,
        // where the row's status decides the action.
        helper.addOnClickListener(R.id.button_tv)
    }

    /**
     * Each payload is applied in turn. Payloads other than "gift" and "time" are ignored, and the
     * rest of the row keeps its earlier binding.
     */
    override fun convertPayloads(helper: DefaultViewHolder, item: BoxBean, payloads: MutableList<Any>) {
        for (action in payloads) {
            if (action == "gift") {
                helper.itemView.isSelected = item.status == 1
                val tvBox = helper.getView<TextView>(R.id.button_tv)
                // The button is cleared and disabled at once, so it shows nothing until the
                // animation ends.
                tvBox.isEnabled = false
                tvBox.setTextColor(ContextCompat.getColor(mContext, R.color.color_secondary_on_background))
                tvBox.setBackgroundResource(0)
                tvBox.text = ""
                val ivBox = helper.getView<NetImageView>(R.id.iv_box)
                val gotAnim = helper.getView<LottieAnimationView>(R.id.got_anim)
                // Old listeners are removed first, so repeated "gift" updates on the same view do
                // not stack handlers that reload the icon or rewrite the text more than once.
                gotAnim.removeAllAnimatorListeners()
                gotAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // When the animation starts, the box art is cleared and the view is hidden
                        // while the reward icon loads behind the animation.
                        ivBox.setImageResource(0)
                        ivBox.visibility = View.GONE
                        ImageLoader2.getInstance().loadImage(mContext, ivBox, item.reward?.icon)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // When the animation ends, the reward icon is shown with its count, using
                        // the same "x1" fallback as the full bind.
                        ivBox.visibility = View.VISIBLE
                        tvBox.text = "x${item.reward?.count ?: 1}"
                    }
                })
                // The Lottie asset and its image folder must match, and both follow item.max.
                if (item.max) {
                    gotAnim.setAnimation("box_got_anim_high/anim.json")
                    gotAnim.imageAssetsFolder = "box_got_anim_high/images"
                } else {
                    gotAnim.setAnimation("box_got_anim/anim.json")
                    gotAnim.imageAssetsFolder = "box_got_anim/images"
                }
            } else if (action == "time") {
                val tvBox = helper.getView<TextView>(R.id.button_tv)
                // Only the button text changes, which suits per-second ticks that must not rebind
                // images or restart animations.
                tvBox.text = TimeFormatUtil.formatCountdown(item.countdown)
            }
        }
    }
}
