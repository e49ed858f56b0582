/*
 * Binds WelreRaBean items into cards. A full bind through convert fills the avatar, voice section,
 * age and sex badge, nickname and text, applies greet and play state, then registers child click
 * ids. Partial rebinds arrive in convertPayloads as string keys, and each key refreshes only its
 * own piece, so callers change the bean's flags and then notify with the matching key.
 */
package cn.lannenia.peanut.message.welrera.adapter

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.image.ImageLoader2
import app.ui.util.UiUtil as ImageOptionUtil

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.snote.WelreRaBean

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter

class WelreRaAdapter(welreRaList: List<WelreRaBean>) : BaseQuickAdapter<WelreRaBean, DefaultViewHolder>(
    R.layout.adapter_small_note_layout,
    welreRaList
) {

    /**
     * Each full bind appends its holder here while keepHolders is true, and nothing in this class
     * removes entries.
     */
    val viewHolders = arrayListOf<DefaultViewHolder>()
    var keepHolders = true

    /**
     * A null item skips every payload, and any key other than these four is ignored.
     */
    public override fun convertPayloads(helper: DefaultViewHolder, item: WelreRaBean?, payloads: MutableList<Any>) {
        if (item != null) {
            for (payload in payloads) {
                when (payload) {
                    // 更新播放状态、资源
                    "payload_small_note_player_status" -> {
                        updatePlayStatus(helper, item)
                    }

                    // 更新播放时长
                    "payload_small_note_player_progress" -> {
                        // Shows the elapsed value with a trailing quote mark, so progress 5
                        // becomes 5"; updatePlayStatus replaces it with the full duration once
                        // playback stops.
                        helper.setText(R.id.tv_voice_duration, "${item.currentPlayProgress}\"")
                    }
                    // 更新打招呼状态
                    "payload_small_note_greet_status" -> {
                        updateGreetStatus(helper, item)
                    }
                    "payload_small_note_has_get" -> {
                        helper.setGone(R.id.tv_get_new_note, !item.hasLastWelreRa)
                    }
                }
            }
        }
    }

    public override fun convert(helper: DefaultViewHolder, item: WelreRaBean?) {
        // Set on every bind because recycled views keep their old rotation: the first card stays
        // upright and every later card tilts 3.5 degrees.
        helper.itemView.rotation = if (helper.layoutPosition == 0) 0f else 3.5f
        if (keepHolders) {
            viewHolders.add(helper)
        }
        bindItem(helper, item)
        bindClickListeners(helper)
    }

    fun bindItem(holder: DefaultViewHolder, item: WelreRaBean?) {
        val context = holder.itemView.context
        ImageLoader2.getInstance().load(context, holder.getView<RoundedImageView>(R.id.iv_avatar), item?.avatar, ImageOptionUtil.getDefaultPlaceholder())
        holder.getView<ConstraintLayout>(R.id.cl_voice_note_content).visibility =
            if (item?.voice_url.isNullOrEmpty()) {
                View.GONE
            } else {
                holder.setText(R.id.tv_voice_duration, "${item?.voice_duration}\"")
                View.VISIBLE
            }
        holder.getView<TextView>(R.id.tv_age_sex).apply {
            text = item?.age.toString()
            setSexAgeDrawable(
                this, if (item?.sex == 0) {
                    R.drawable.ic_msg_girl_note
                } else {
                    R.drawable.ic_msg_boy_note
                }
            )
        }
        holder.setText(R.id.tv_nick_name, item?.nick_name)
        holder.setText(R.id.tv_note_content, item?.text_content)
        updateGreetStatus(holder, item)
        updatePlayStatus(holder, item)
    }

    fun updateGreetStatus(holder: DefaultViewHolder, item: WelreRaBean?) {
        if (item != null) {
            holder.getView<TextView>(R.id.tv_greet_btn).apply {
                this.isSelected = item.hasGreetSuccess
                // Once a greet succeeds, the button shows its selected state and takes no clicks.
                this.isClickable = !item.hasGreetSuccess
                this.isEnabled = !item.hasGreetSuccess
            }
        }

    }

    fun bindClickListeners(holder: DefaultViewHolder) {
        // Clicks on these child views go to the adapter's item child click listener.
        holder.addOnClickListener(
            R.id.iv_avatar,
            R.id.cl_voice_note_content,
            R.id.tv_get_new_note,
            R.id.tv_greet_btn
            )
    }

    /**
     * 设置性别drawable
     */
    fun setSexAgeDrawable(tv: TextView, id: Int) {
        val drawable = ContextCompat.getDrawable(tv.context, id)
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tv.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * 更新语音字条播放状态
     */
    fun updatePlayStatus(holder: DefaultViewHolder, item: WelreRaBean?) {
        if (item != null) {
            holder.getView<ImageView>(R.id.iv_voice_player).apply {
                this.background = if (item.isPlaying) { //更新播放状态资源文件
                    ContextCompat.getDrawable(this.context, R.drawable.ic_pause_voice)
                } else {
                    // When playback is not running, the duration text is reset to the full length.
                    holder.setText(R.id.tv_voice_duration, "${item.voice_duration}\"") //更新播放时常
                    ContextCompat.getDrawable(this.context, R.drawable.ic_play_voice)
                }
            }
            //更新动画动效
            val animationView = holder.getView<LottieAnimationView>(R.id.lav_voice_animation)
            // The Lottie change is posted to run after the current bind; while playing it loops
            // without end, and otherwise it is cancelled.
            animationView.post {
                animationView.apply {
                    if (item.isPlaying) {
                        this.repeatCount = ValueAnimator.INFINITE
                        this.repeatMode = ValueAnimator.RESTART
                        this.playAnimation()
                    } else {
                        this.cancelAnimation()
                    }
                }
            }
        }
    }


}
