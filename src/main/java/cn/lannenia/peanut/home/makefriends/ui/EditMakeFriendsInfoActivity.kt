/*
 * Shows the current user's make-friends card so it can be edited. It loads the card through the
 * presenter, then fills a preview card, a voice row and a tag list. It also opens the screens that
 * re-record the voice or change the tags. onCreate inflates the binding, wires the clicks and
 * starts the first load, and the presenter answers through showMakeFriendsInfo or showError. The
 * loaded data is kept in cardBean, tags, voiceUrl and voiceDurationMs, which the click handlers
 * and the playback countdown read later. onPause stops playback and marks the screen stale, so the
 * next onResume loads the card again.
 */
package cn.lannenia.peanut.home.makefriends.ui

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.AccompanyTagVoListBean
import cn.lannenia.peanut.bean.UserMakeFriendsInfoBean
import cn.lannenia.peanut.home.makefriends.adapter.LabelAdapter
import cn.lannenia.peanut.home.makefriends.adapter.UserTagsAdapter
import cn.lannenia.peanut.view.EmptyView
import cn.lannenia.peanut.view.layoutmanager.FixMaxLineFlexBoxLayoutManager
import cn.lannenia.peanut.view.layoutmanager.HeaderSupportFlexboxLayoutManager
import app.makefriend.contract.MakeFriendView
import shared.platform.app.voice.play.VoicePlayHelper
import shared.platform.app.databinding.ActivityEditMakeFriendsInfoBinding
import shared.platform.app.util.ResourceUtil
import app.core.main.account.UserSession
import app.image.ImageLoader2
import app.core.common.time.TimeFormatter
import shared.platform.app.home.makefriends.presenter.MakeFriendsInfoPresenter
import shared.platform.base.audio.player.AudioItem
import shared.platform.base.audio.player.AudioPlayerBase

class EditMakeFriendsInfoActivity : MVPBaseActivity<MakeFriendsInfoPresenter, MakeFriendView>(),
    MakeFriendView, View.OnClickListener {
    private lateinit var binding: ActivityEditMakeFriendsInfoBinding
    private var countDownTimer: CountDownTimer? = null
    /**
     * Voice length in milliseconds, set from the card's voice_duration in seconds times 1000, so
     * 15 becomes 15000; the countdown starts from this value.
     */
    private var voiceDurationMs: Long = 0L
    private var voiceUrl: String = ""
    /**
     * Set in onPause and cleared in onResume after the reload, so the first onResume after
     * onCreate does not load a second time.
     */
    private var needsRefresh = false

    /**
     * Keeps the play button and countdown in step with the player; the started and stopped
     * callbacks do nothing when no item is passed.
     */
    private val playerListener = object : AudioPlayerBase.PlayerListener {
        override fun onPlayProgress(item: AudioItem?, progress: Long) {
            // 播放进度变化时的回调
        }

        override fun onPlayStarted(item: AudioItem?) {
            // 播放开始时的回调
            item?.let {
                updatePlayButton(true)
                startCountdown()
            }
        }

        override fun onPlayStopped(item: AudioItem?) {
            // 播放停止时的回调
            item?.let {
                updatePlayButton(false)
                countDownTimer?.cancel()
            }
        }
    }
    /**
     * Created on first use with playerListener attached; since onPause calls stop on it, the first
     * pause creates it even if nothing was played.
     */
    val helper by lazy {
        VoicePlayHelper(this).also {
            it.setListener(playerListener)
        }
    }
    /**
     * Starts as an empty CardBean so onClick has an object to read before any load finishes;
     * showMakeFriendsInfo replaces it with the loaded card.
     */
    private var cardBean = UserMakeFriendsInfoBean.CardBean()
    /**
     * Copy of the loaded card's tags that is handed to the appeal screen; it is cleared and
     * refilled on each successful load.
     */
    private val tags: ArrayList<AccompanyTagVoListBean> = ArrayList()

    override fun getPresenterClass(): Class<MakeFriendsInfoPresenter> {
        return MakeFriendsInfoPresenter::class.java
    }

    override fun getViewClass(): Class<MakeFriendView> {
        return MakeFriendView::class.java
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Passes the card's text, voice and duration to the voice screen; the duration goes
            // from seconds to milliseconds, so 20 is sent as 20000.
            R.id.voice_rerecording_text, R.id.voice_play_text -> {
                val intent = Intent(this, MakeFriendsVoiceActivity::class.java)
                intent.putExtra("text_context", cardBean.card_content)
                intent.putExtra("voice_url", cardBean.voice_url)
                intent.putExtra("voice_time", cardBean.voice_duration.toLong() * 1000)
                intent.putExtra("voice_MD5", cardBean.content_md5)
                intent.putExtra("voice_size", cardBean.content_size)
                startActivity(intent)
            }

            R.id.mine_tags_text -> {
                val intent = Intent(this, MakeFriendsAppealActivity::class.java)
                // The "tags" extra is added only when there is at least one tag, so an empty list
                // sends no extra at all.
                if (tags.size > 0) {
                    intent.putExtra("tags", tags)
                }
                startActivity(intent)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditMakeFriendsInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen marks it for a reload and resets the play button, countdown and
        // player, so playback does not go on off-screen.
        needsRefresh = true
        updatePlayButton(false)
        countDownTimer?.cancel()
        helper.stop()
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            loadData()
            needsRefresh = false
        }
    }

    /**
     * Shows the loader and hides the empty view, then asks for the current uid's card; the answer
     * arrives in showMakeFriendsInfo or showError.
     */
    private fun loadData() {
        binding.loadView.show()
        binding.emptyView.hideEmpty()
        presenter.getMakeFriendsInfo(UserSession.getUid())
    }

    private fun initViews() {
        binding.includeTitleBar.leftButton.setButtonType(3)
        binding.includeTitleBar.titleTv.setText(R.string.edit_accompany_card)
        binding.includeTitleBar.titleTv.setTextColor(ResourceUtil.getColor(R.color.comm_ff121000))
        binding.includeTitleBar.leftButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        // Plays voiceUrl from the most recent load; before any load succeeds it holds its initial
        // value.
        binding.voicePlayTv.setOnClickListener {
            playVoice(voiceUrl)
        }

        // A gender of 1 picks the man background; any other value, including unknown ones, picks
        // the woman background.
        if (UserSession.getGender() == 1) {
            binding.clAccompanyCardBg.setBackgroundResource(R.drawable.ic_home_card_accompany_card_bg_man)
        } else {
            binding.clAccompanyCardBg.setBackgroundResource(R.drawable.ic_home_card_accompany_card_bg_woman)
        }

        // Both the empty action and retry run the same full reload.
        binding.emptyView.setOnClickListener(object : EmptyView.ActionListener {
            override fun onEmptyClick() {
                loadData()
            }

            override fun onRetryClick() {
                loadData()
            }

        })
        binding.tagsView.setOnClickListener(this)
        binding.voiceRerecordingText.setOnClickListener(this)
        binding.mineTagsText.setOnClickListener(this)
    }

    /**
     * Hides the loader and the scroll content together, so only the empty view is left on screen.
     */
    override fun showEmptyState() {
        binding.loadView.hide()
        binding.scrollNs.visibility = View.GONE
        binding.emptyView.showEmpty()
        binding.emptyView.setButtonBackGround(R.drawable.sl_accompany_empty_view_btn_bg)
    }


    private fun playVoice(url: String) {
        helper.play(url, playerListener)
    }

    /**
     * The timer ticks every 1000 ms, counting down from voiceDurationMs; for 15000 the label shows
     * the time left each second until onFinish runs.
     */
    private fun startCountdown() {
        // The timer is rebuilt on every playback from the current voiceDurationMs. onFinish shows
        // the current value.
        countDownTimer?.cancel()
        countDownTimer = null
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(voiceDurationMs, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.recordVoiceTv.text = TimeFormatter.format(millisUntilFinished)
                }

                override fun onFinish() {
                    binding.recordVoiceTv.text = TimeFormatter.format(voiceDurationMs)
                }
            }
        }
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    /**
     * Fills the included preview card from the loaded card; the operate area is always hidden on
     * this screen.
     */
    private fun bindCard(card: UserMakeFriendsInfoBean.CardBean) {
        binding.homeCardParentEl.homeCardOperate.visibility = View.GONE
        binding.homeCardParentEl.commDescContentTxt.background.setTint(resources.getColor(R.color.common_card_bg_color))
        //在线状态设置
        binding.homeCardParentEl.commStatusTxt.visibility =
            if (card.status.isNotEmpty() && card.status == "ONLINE") {
                // Reached only when status is exactly "ONLINE"; any other value, including empty,
                // hides the status label.
                binding.homeCardParentEl.commStatusTxt.text = getString(R.string.video_match_text)
                View.VISIBLE
            } else View.GONE
        binding.homeCardParentEl.commAvatarImg.let {
            ImageLoader2.getInstance().load(this, it, card.avatar)
        }
        // Each of the three known verify statuses shows its own label, and any other value hides
        // the label.
        when (card.card_verify_status) {
            "TO_VERIFYED" -> {
                binding.homeCardParentEl.ivStrategyType.visibility = View.VISIBLE
                binding.homeCardParentEl.ivStrategyType.setImageResource(R.drawable.ic_skill_wait_verify_label)
            }

            "NOVERIFYED" -> {
                binding.homeCardParentEl.ivStrategyType.visibility = View.VISIBLE
                binding.homeCardParentEl.ivStrategyType.setImageResource(R.drawable.ic_skill_verify_faild_label)
            }

            "VERIFYED" -> {
                binding.homeCardParentEl.ivStrategyType.visibility = View.VISIBLE
                binding.homeCardParentEl.ivStrategyType.setImageResource(R.drawable.ic_skill_verify_succ_label)
            }

            else -> {
                binding.homeCardParentEl.ivStrategyType.visibility = View.GONE
            }
        }
        binding.homeCardParentEl.commNikeNameTxt.text = card.nick_name
        binding.homeCardParentEl.commDescContentTxt.text = card.card_content
        binding.homeCardParentEl.commUserInfoTxt.text = card.basic_info
        // Shows voice_duration as the raw number followed by the unit string, with no formatting.
        binding.homeCardParentEl.commVoiceTimeTxt.text = card.voice_duration.toString() + getString(
            R.string.unit_min
        )
        // Tags are laid out in a flexbox limited to two lines with vertical scrolling off; with
        // null or empty tags the adapter is removed, so tags from an earlier load do not stay on
        // screen.
        if (card.card_tags?.isNotEmpty() == true) {
            val tagsSupportFlexLayout: FixMaxLineFlexBoxLayoutManager =
                object : FixMaxLineFlexBoxLayoutManager(this) {
                    override fun canScrollVertically(): Boolean {
                        // 禁止垂直滑动
                        return false
                    }
                }
            tagsSupportFlexLayout.setMaxLine(2)
            binding.homeCardParentEl.rvTagsList.layoutManager = tagsSupportFlexLayout
            val tagsAdapter = UserTagsAdapter(card.card_tags)
            binding.homeCardParentEl.rvTagsList.adapter = tagsAdapter
        } else {
            binding.homeCardParentEl.rvTagsList.adapter = null
        }
    }

    override fun showError(error: String?) {
        showEmptyState()
    }

    override fun showMakeFriendsInfo(bean: UserMakeFriendsInfoBean?) {
        // A missing bean or a missing card is treated the same as an error and shows the empty
        // state.
        if (bean == null || bean.card == null) {
            showEmptyState()
        } else {
            binding.loadView.hide()
            binding.emptyView.hideEmpty()
            binding.scrollNs.visibility = View.VISIBLE
            // The card is kept so the click handlers can forward its fields to the edit screens.
            this.cardBean = bean.card
            // A null or empty tag list leaves no tags for the appeal screen.
            tags.clear()
            if (bean.card.card_tags?.isNotEmpty() == true) {
                tags.addAll(bean.card.card_tags)
            }
            voiceUrl = bean.card.voice_url
            // 从bean中获取语音时长
            voiceDurationMs = bean.card.voice_duration.toLong() * 1000
            // Shows the full length before playback; the countdown then overwrites this label
            // while playing.
            binding.recordVoiceTv.text = TimeFormatter.format(voiceDurationMs)
            binding.contentTv.text = bean.card.card_content
            bindCard(bean.card)
            bindLabels(bean.card)
        }
    }

    /**
     * Shows the full label list below the card without a line limit; with null or empty tags the
     * adapter is removed so old labels are cleared.
     */
    private fun bindLabels(card: UserMakeFriendsInfoBean.CardBean) {
        if (card.card_tags?.isNotEmpty() == true) {
            val selectedAdapter = LabelAdapter(card.card_tags)
            val selectLayoutManger: HeaderSupportFlexboxLayoutManager =
                object : HeaderSupportFlexboxLayoutManager(this, 0, 1) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            binding.labelListRl.layoutManager = selectLayoutManger
            binding.labelListRl.adapter = selectedAdapter
        } else {
            binding.labelListRl.adapter = null
        }
    }

    /**
     * The animation is set and started only when the icon is not already an AnimationDrawable, so
     * repeated calls while playing do not restart it; stopping halts any running animation and
     * puts back the static icon.
     */
    private fun setVoiceIconAnimating(imageView: ImageView, isPlaying: Boolean) {
        if (isPlaying) {
            if (imageView.drawable !is AnimationDrawable) {
                imageView.setImageResource(R.drawable.anim_voice_dark_play)
                val animationDrawable = imageView.drawable as AnimationDrawable
                if (!animationDrawable.isRunning) {
                    animationDrawable.start()
                }
            }
        } else {
            if (imageView.drawable is AnimationDrawable) {
                (imageView.drawable as AnimationDrawable).stop()
            }
            imageView.setImageResource(R.drawable.ic_chat_voice_black)
        }
    }

    /**
     * Changes the left drawable, the text and the icon animation together; it is called from the
     * player callbacks and from onPause, so these three always change at the same time.
     */
    private fun updatePlayButton(playing: Boolean) {
        binding.voicePlayTv.setCompoundDrawablesWithIntrinsicBounds(
            if (playing) R.drawable.ic_ps_voice_pause_black else R.drawable.ic_ps_voice_play_black,
            0,
            0,
            0
        )
        binding.voicePlayTv.text =
            getString(if (playing) R.string.voice_playing else R.string.play)
        setVoiceIconAnimating(binding.iconVoiceBlackIv, playing)
    }

    companion object
}
