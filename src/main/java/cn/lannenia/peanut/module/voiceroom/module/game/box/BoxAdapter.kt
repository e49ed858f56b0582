/*
 * Renders box rows whose button and gift icon follow BoxBean.status. Status 0 is a disabled button
 * with minutes left, 1 is an enabled open button, 2 shows the reward count, and 3 shows a
 * formatted countdown. A full bind goes through convert and then bindBox. convertPayloads handles
 * partial refreshes: "time" rewrites only the button text, and "gift" loads a Lottie reveal that
 * swaps in the reward icon and count. A payload leaves an animator listener on the row's Lottie
 * view, so convert clears those listeners before rebinding.
 */
package cn.lannenia.peanut.module.voiceroom.module.game.box

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.BoxBean

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter

import app.core.common.time.TimeFormatter
import shared.media.image.ImageLoader

class BoxAdapter : BaseQuickAdapter<BoxBean, DefaultViewHolder>(R.layout.item_box) {

    /**
     * Sets the row's selected state, the button's text, style and enabled state, and the gift icon
     * from a single BoxBean. A status outside 0 to 3 leaves the button as the recycled row had it.
     */
    private fun bindBox(holder: DefaultViewHolder, item: BoxBean) {
        // The row counts as selected only while the box can be opened.
        holder.itemView.isSelected = item.status == 1
        // Set when status 2 has loaded the reward icon, so the default box icon below does not
        // overwrite it.
        var giftChanged = false
        val giftView = holder.getView<NetImageView>(R.id.iv_gift)
        holder.getView<TextView>(R.id.button_tv)?.apply {
            when (item.status) {
                0 -> {
                    isEnabled = false
                    // Division by 60000 turns 150000 into 2, with integer division dropping the
                    // remainder.
                    text = mContext.getString(R.string.countdown_max, item.countdown / 60000)
                    setBackgroundResource(R.drawable.box_btn_background1_selector)
                    setTextColor(ContextCompat.getColor(mContext, R.color.color_6839ff))
                }
                1 -> {
                    isEnabled = true
                    setText(R.string.open_box)
                    setBackgroundResource(R.drawable.box_btn_background2_selector)
                    setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff))
                }
                2 -> {
                    isEnabled = false
                    // A missing reward or count falls back to 1, giving "x1", while a count of 3
                    // gives "x3".
                    text = 'x' + (item.reward?.count ?: 1).toString()
                    // Resource 0 removes the button background, so the reward shows as plain text.
                    setBackgroundResource(0)
                    setTextColor(ContextCompat.getColor(mContext, R.color.color_6839ff))
                    ImageLoader.get()
                        .loadImage(mContext, giftView, item.reward?.icon)
                    giftChanged = true
                }
                3 -> {
                    isEnabled = false
                    // In this state the "time" payload later rewrites only this text.
                    text = TimeFormatter.formatCountdown(item.countdown)
                    setBackgroundResource(R.drawable.box_btn_background1_selector)
                    setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff))
                }
            }
        }
        // Without a reward icon, the default box image is picked by item.max.
        if (!giftChanged) giftView.setImageResource(if (item.max) R.drawable.box_gift_icon_max else R.drawable.box_gift_icon_normal)
    }

    override fun convert(helper: DefaultViewHolder, item: BoxBean) {
        // This drops listeners left by an earlier "gift" payload on this recycled row, so an old
        // reveal cannot hide this row's icon or rewrite its text.
        helper.getView<LottieAnimationView>(R.id.lottie_view).removeAllAnimatorListeners()
        // The "gift" reveal hides this view when its animation starts, so a full bind makes it
        // visible again.
        helper.getView<NetImageView>(R.id.iv_gift).visibility = View.VISIBLE
        bindBox(helper, item)
        helper.addOnClickListener(R.id.button_tv)
    }

    /**
     * Runs for notifyItemChanged calls that carry a payload and touches only the views that
     * payload names. Several payloads are applied in list order.
     */
    override fun convertPayloads(helper: DefaultViewHolder, item: BoxBean, payloads: MutableList<Any>) {
        payloads.forEach {
            when (it) {
                "time" -> helper.getView<TextView>(R.id.button_tv).text = TimeFormatter.formatCountdown(item.countdown)
                "gift" -> {
                    helper.itemView.isSelected = item.status == 1
                    val tvBtnGift = helper.getView<TextView>(R.id.button_tv)
                    tvBtnGift.apply {
                        isEnabled = false
                        setTextColor(ContextCompat.getColor(mContext, R.color.color_6839ff))
                        setBackgroundResource(0)
                        // The count stays blank until the reveal animation ends.
                        text = ""
                    }
                    val ivGift = helper.getView<NetImageView>(R.id.iv_gift)
                    val lottieAnimationView = helper.getView<LottieAnimationView>(R.id.lottie_view)
                    // Clearing first keeps repeated "gift" payloads from stacking listeners on the
                    // same view.
                    lottieAnimationView.removeAllAnimatorListeners()
                    lottieAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            // The icon is cleared and hidden while the animation plays, and the
                            // reward image loads into it in the background.
                            ivGift.setImageResource(0)
                            ivGift.visibility = View.GONE
                            ImageLoader.get().loadImage(mContext, ivGift, item.reward?.icon)
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            ivGift.visibility = View.VISIBLE
                            // The same count rule as status 2 in bindBox applies: the count falls
                            // back to 1.
                            tvBtnGift.text = 'x' + (item.reward?.count ?: 1).toString()
                        }
                    })

                    // A max box uses the high animation and its image folder, and any other box
                    // uses the regular set. The listener above runs when the loaded animation
                    // plays.
                    if (item.max) {
                        lottieAnimationView.setAnimation("box_got_anim_high/anim.json")
                        lottieAnimationView.imageAssetsFolder = "box_got_anim_high/images"
                    } else {
                        lottieAnimationView.setAnimation("box_got_anim/anim.json")
                        lottieAnimationView.imageAssetsFolder = "box_got_anim/images"
                    }
                }
            }
        }
    }
}
