/*
 * Binds WelreRaBean entries to item_small_note cards showing avatar, an optional voice clip, age
 * with a sex icon, nickname, text and a greet button. A full bind goes through convert, which
 * tilts the card, records the holder, fills all content and registers child clicks for the avatar,
 * voice layout, pichMarkIconIV and greet view. Partial refreshes arrive in convertPayloads as
 * string keys, and each key redraws only one part: play state, play progress, greet state or
 * pichMarkIconIV visibility. Those parts are read from the bean, so a caller changes the bean
 * before notifying with the matching payload.
 */
package cn.lannenia.peanut.module.message.smallnote.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.snote.WelreRaBean

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter

import lib.app.main.util.ResUtil
import shared.media.image.ImageLoader

class WelreRaAdapter(welreRaList: MutableList<WelreRaBean>) :
    BaseQuickAdapter<WelreRaBean, DefaultViewHolder>(
        R.layout.item_small_note,
        welreRaList
    ) {

    /**
     * Every holder passed to convert is appended while recordHolders is true. A recycled holder
     * that is rebound is not appended again.
     */
    private val holders = arrayListOf<DefaultViewHolder>()
    private var recordHolders = true

    /**
     * 局部刷新
     */
    override fun convertPayloads(
        helper: DefaultViewHolder,
        item: WelreRaBean?,
        payloads: List<Any>
    ) {
        // A null item skips every payload, and the view keeps its previous state.
        if (item == null) return
        // Several payloads can arrive merged into one call, so each is handled in turn and unknown
        // keys are ignored.
        for (payload in payloads) {
            if (payload == "payload_small_note_player_status") {
                updatePlayer(helper, item)
            } else if (payload == "payload_small_note_player_progress") {
                // Progress is shown as the number followed by a double quote mark, e.g.
                // currentPlayProgress 7 gives 7".
                helper.setText(
                    R.id.itemWelreRaVoiceTimeTV,
                    item.currentPlayProgress.toString() + "\""
                )
            } else if (payload == "payload_small_note_greet_status") {
                updateGreetState(helper, item)
            } else if (payload == "payload_small_note_has_get") {
                // The pichMarkIconIV icon is hidden when hasLastWelreRa is false.
                helper.setGone(R.id.pichMarkIconIV, !item.hasLastWelreRa)
            }
        }
    }

    override fun convert(helper: DefaultViewHolder, item: WelreRaBean?) {
        helper.apply {
            itemView.apply {
                // Position 0 stays upright and every later card is tilted; both branches set
                // rotation because a recycled holder may carry the other value.
                if (layoutPosition == 0) {
                    rotation = 0f
                } else {
                    rotation = 3.5f
                }
            }
            if (recordHolders && !holders.contains(helper)) {
                holders.add(helper)
            }
            bindContent(this, item)
            bindClickListeners(this)
        }
    }

    private fun bindContent(holder: DefaultViewHolder, item: WelreRaBean?) {
        val context = holder.itemView.context
        val avatarImg = holder.getView<RoundedImageView>(R.id.itemWelreRaAvatarIV)
        ImageLoader.getInstance().loadImage(
            context,
            avatarImg,
            item?.avatar,
            ResUtil.getAvatarOptions()
        )

        val layoutVoice = holder.getView<ConstraintLayout>(R.id.itemWelreRaLayoutVoice)
        val voiceUrl = item?.voice_url
        // A null or empty voice_url hides the whole voice layout; otherwise the label is reset to
        // voice_duration.
        if (voiceUrl.isNullOrEmpty()) {
            layoutVoice.visibility = View.GONE
        } else {
            layoutVoice.visibility = View.VISIBLE
            holder.setText(R.id.itemWelreRaVoiceTimeTV, "${item?.voice_duration}\"")
        }

        val ageTV = holder.getView<TextView>(R.id.itemWelreRaAgeTV)
        ageTV.text = item?.age.toString()
        // sex 0 picks the girl icon; any other value, including a null item, picks the boy icon.
        val drawableId = if (item?.sex == 0) {
            R.drawable.ic_small_note_girl
        } else {
            R.drawable.ic_small_note_boy
        }
        setSexAgeIcon(ageTV, drawableId)

        holder.setText(R.id.itemWelreRaNameTV, item?.nick_name)
        holder.setText(R.id.itemWelreRaContentTV, item?.text_content)

        // Greet state is also applied on a full bind, so a recycled holder does not keep another
        // item's selected or disabled greet view.
        updateGreetState(holder, item)
    }

    /**
     * After a successful greet the view is selected, not clickable and disabled, so its child
     * click no longer fires; otherwise all three are reversed.
     */
    private fun updateGreetState(holder: DefaultViewHolder?, item: WelreRaBean?) {
        item?.let {
            val greetTV = holder?.getView<TextView>(R.id.itemWelreRaGreetTV)
            greetTV?.isSelected = it.hasGreetSuccess
            greetTV?.isClickable = !it.hasGreetSuccess
            greetTV?.isEnabled = !it.hasGreetSuccess
        }
    }

    private fun bindClickListeners(holder: DefaultViewHolder) {
        holder.addOnClickListener(
            R.id.itemWelreRaAvatarIV,
            R.id.itemWelreRaLayoutVoice,
            R.id.pichMarkIconIV,
            R.id.itemWelreRaGreetTV
        )
    }

    private fun setSexAgeIcon(textView: TextView, drawableId: Int) {
        var drawable: Drawable? =
            ContextCompat.getDrawable(
                textView.context,
                drawableId
            )
        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
        // width and height; a null drawable clears the left icon.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        textView.setCompoundDrawables(drawable, null, null, null)
    }

    private fun updatePlayer(helper: DefaultViewHolder, item: WelreRaBean?) {
        item?.apply {
            val voicePlayIV = helper.getView<ImageView>(R.id.itemWelreRaVoicePlayIV)

            // When not playing, the duration label is also restored to voice_duration, replacing
            // any progress text left by the progress payload.
            val resId = if (isPlaying) {
                R.drawable.bg_mine_pretty_num_xml_start
            } else {
                helper.setText(R.id.itemWelreRaVoiceTimeTV, "${voice_duration}\"")
                R.drawable.ic_small_note_voice_play
            }
            voicePlayIV.background =
                ContextCompat.getDrawable(voicePlayIV.context, resId)

            val voiceAnim =
                helper.getView<LottieAnimationView>(R.id.itemWelreRaAnimVoicePlayIV)
            // The Lottie view is handled by a WelreRaPlayerTask posted to the view's queue, so it
            // runs after this bind with this item.
            voiceAnim.post(WelreRaPlayerTask(voiceAnim, this))
        }
    }
}
