/*
 * Binds a user card item in a multi-type feed list. A full bind through convert sets tracking
 * data, fills the card's views and registers click targets. Partial refreshes go through
 * convertPayloads, which re-binds either the audio state or only the shown duration, depending on
 * the payload string. bindAudio is shared by both paths: it sets the play or pause icon and posts
 * an AudioAnimationTask, so the Lottie view reads the playing state when the task runs. Whether
 * the card has a voice_room_id decides the style of both the follow button and the voice room
 * panel.
 */
package app.makefriend.provider

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.getColor
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.home.makefriend.CardBean
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import cn.lannenia.peanut.home.makefriends.adapter.MakeFriendsTagsAdapter
import cn.lannenia.peanut.view.layoutmanager.FixMaxLineFlexBoxLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.provider.BaseItemProvider
import app.image.ImageLoader2
import app.common.JSONObjectBuilder
import android.widget.ImageView
import android.widget.TextView

/**
 * FileName: CardProvider
 * Description:交友 - 用户卡片
 *
 */
class CardProvider(private val currentTab: String) : BaseItemProvider<FeedsBean, DefaultViewHolder>() {

    override fun layout(): Int {
        return R.layout.makefriends_item_card
    }

    /**
     * Returns 0, which differs from the 1 and 2 returned by RoomProvider and PlaceholderProvider.
     */
    override fun viewType(): Int {
        return 0
    }

    /**
     * Tracking is set even when bean is null, while bindCard returns before touching any card view
     * when bean or card is null.
     */
    override fun convert(helper: DefaultViewHolder, bean: FeedsBean?, position: Int) {
        bindTracking(helper, bean)
        bindCard(bean, helper)
        bindClicks(helper)
    }

    /**
     * 埋点
     */
    private fun bindTracking(helper: DefaultViewHolder, bean: FeedsBean?) {
        val binding = helper.getView<ETADLayout>(R.id.layout_audio_card)
        // The JSON extension carries only the card's uid.
        val extend = JSONObjectBuilder
                .build()
                .put("uid", bean?.card?.uid)
                .create()
                .toString()
        binding.setEventIds(-112, 26, 0)
        binding.setExtraData(bean?.content_model, "", extend)
    }


    /**
     * Each payload string selects one part to refresh. Payloads matching neither string are
     * ignored, and nothing happens for an item without a card.
     */
    override fun convertPayloads(helper: DefaultViewHolder, item: FeedsBean?, position: Int, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, position, payloads)
        if (item == null) return
        for (payload in payloads) {
            item.card?.let {
                if (payload == "NOTIFY_HOME_CARD_AUDIO_STATUS") {
                    bindAudio(helper, it)
                } else if (payload == "NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS") {
                    // Only the duration text changes, so the time updates without resetting the
                    // icon or animation. A value of 12 is shown as 12".
                    helper.setText(R.id.tv_card_voice_time, "${it.getCurrentDuration()}\"")
                }
            }

        }
    }


    /**
     * 绑定信息
     */
    private fun bindCard(bean: FeedsBean?, helper: DefaultViewHolder) {
        val card = bean?.card ?: return
        val ivAvatar = helper.getView<RoundedImageView>(R.id.iv_avatar)
        ImageLoader2.getInstance().display(ivAvatar.context, ivAvatar, card.avatar)

        val tvOnline = helper.getView<TextView>(R.id.tv_online)
        // The badge is shown only when status contains ONLINE as a substring. Otherwise it is set
        // to GONE, so it takes no space.
        if (!card.status.isNullOrEmpty() && card.status!!.contains("ONLINE")) {
            tvOnline.text = tvOnline.context.resources.getString(R.string.online_text)
            tvOnline.visibility = View.VISIBLE
        } else {
            tvOnline.visibility = View.GONE
        }
        helper.setText(R.id.tv_nick_name, card.nick_name)

        val clVoice = helper.getView<ConstraintLayout>(R.id.cl_voice)
        bindAudio(helper, card)

        val tvCardBasicInfo = helper.getView<TextView>(R.id.tv_card_basic_info)
        if (card.basic_info.isNullOrEmpty()) {
            tvCardBasicInfo.visibility = View.GONE
        } else {
            tvCardBasicInfo.text = card.basic_info
            tvCardBasicInfo.visibility = View.VISIBLE
        }

        // A null or empty voice_room_id gives the follow style; any other id gives the voice-room
        // style.
        bindLantaRenButton(helper, card.voice_room_id.isNullOrEmpty())

        // Every bind creates a new flex layout manager, capped at two lines, and a new adapter.
        // Without tags the adapter is cleared, so a recycled holder does not keep another card's
        // tags.
        card.card_tags?.let {
            val rvCardTags = helper.getView<RecyclerView>(R.id.rv_card_tags)
            rvCardTags.layoutManager = FixMaxLineFlexBoxLayoutManager(rvCardTags.context).apply {
                maxLine = 2
            }
            rvCardTags.adapter = MakeFriendsTagsAdapter(it, currentTab)
        } ?: run {
            helper.getView<RecyclerView>(R.id.rv_card_tags).adapter = null
        }

        val tvCardGreet = helper.getView<TextView>(R.id.tv_card_greet)
        if (card.card_content.isNullOrEmpty()) {
            tvCardGreet.visibility = View.GONE
        } else {
            tvCardGreet.text = card.card_content
            // Tints the existing background instead of replacing it.
            tvCardGreet.background.setTint(getColor(R.color.color_card_greet_bg))
            tvCardGreet.visibility = View.VISIBLE
        }
    }


    /**
     * 绑定事件
     */
    private fun bindClicks(helper: DefaultViewHolder) {
        // Clicks on these five views go to the adapter's child click listener, where the view id
        // tells them apart.
        helper.addOnClickListener(R.id.iv_avatar
                , R.id.cl_voice
                , R.id.tv_follow
                , R.id.layout_audio_card
                , R.id.cl_card_root)
    }

    /**
     * 绑定一起语音房按钮
     */
    private fun bindLantaRenButton(helper: DefaultViewHolder, empty: Boolean) {
        // Each branch sets text, background and left icon together, so a recycled view never mixes
        // the two styles.
        val tvFollow = helper.getView<TextView>(R.id.tv_follow)
        if (empty) {
            tvFollow.setText(R.string.follow)
            tvFollow.setBackgroundResource(R.drawable.shape_radius_235f47103c_100)
            tvFollow.setDrawableLeft(R.drawable.ic_make_friend_add_follow)
        } else {
            tvFollow.setText(R.string.to_voice_rooms)
            tvFollow.setBackgroundResource(R.drawable.shape_gradient_ff8484_ea4828_gradient45_100)
            tvFollow.setDrawableLeft(R.drawable.ic_to_voice_rooms)
        }
        // The voice room panel background follows the same empty flag.
        val clCardLantaRen = helper.getView<ConstraintLayout>(R.id.cl_card_voice_room)
        if (empty) {
            clCardLantaRen.setBackgroundResource(R.drawable.shape_radius_10_8626ce_to_2d57d8)
        } else {
            clCardLantaRen.setBackgroundResource(R.drawable.shape_radius_10_ff89ba_to_e3edd8)
        }
    }

    /**
     * 绑定语音音频状态
     */
    private fun bindAudio(helper: DefaultViewHolder, bean: CardBean) {
        // The duration text is rewritten only when not playing. While playing, the duration
        // payload keeps it current.
        val ivVoice = helper.getView<ImageView>(R.id.comm_card_play_img)
        val background: Drawable? = if (bean.isPlaying()) {
            ContextCompat.getDrawable(mContext, R.drawable.ic_make_friend_card_voice_pause)
        } else {
            helper.setText(R.id.tv_card_voice_time, "${bean.voice_duration}\"")
            ContextCompat.getDrawable(mContext, R.drawable.ic_make_friend_card_voice)
        }
        ivVoice.background = background
        val lottieCardVoice = helper.getView<LottieAnimationView>(R.id.lottie_card_voice)
        // Posting defers the start or cancel until the view's message queue runs it, after the
        // current bind has finished.
        lottieCardVoice.post(AudioAnimationTask(lottieCardVoice, bean))
    }

    /**
     * 设置图片左侧
     */
    private fun TextView.setDrawableLeft(@DrawableRes drawableId: Int) {
        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
        // width and height. A null drawable clears the left slot.
        val drawable = ContextCompat.getDrawable(mContext, drawableId)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        setCompoundDrawables(drawable, null, null, null)
    }

}
