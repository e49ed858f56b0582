/*
 * Shows fetched notes as a swipeable card stack, plays each card's voice clip over a looping
 * background video, and keeps a cached fishing count that each skip lowers by one. loadData asks
 * the presenter to fetch, and the showNote view callback fills the adapter, starts the first clip
 * and stores the returned count. Child clicks go to the peek, voice toggle, skip and greet
 * handlers, while bus events on the main thread set the peeped and greetSucceeded flags those
 * handlers read. selectedPosition is the shared cursor: clicks and skips set it, and the delayed
 * voice runnable and the greet event read it.
 */
package app.welrera.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.mvp.PresenterListFragment
import event.toggle.ToggleOnEvent as ToggleNextEvent
import app.event.toggle.ToggleNextGuiEvent
import event.toggle.ToggleEvent as ToggleWelreRaPeepEvent
import deeplink.route.RouteNavigator
import app.welrera.dialog.WelreRaGreetFragment
import app.welrera.dialog.WelreRaHowToPlayDialog
import app.welrera.dialog.WelreRaPeepDialog
import app.welrera.dialog.WelreRaRecommendDialog
import app.welrera.presenter.WelreRaPresenter
import welrera.WelreRaView
import app.ui.binding.FragmentWelreRaBinding
import app.ui.util.EventBus
import app.ui.util.MusicPlayListener
import app.ui.util.MusicPlayer
import app.ui.util.clear.AutoClearFactory
import app.ui.util.recordLongValue
import app.ui.util.showToast
import app.common.CacheUtil
import app.core.common.ScreenUtils
import app.common.track.EventTracker
import app.widget.swipecard.CardSwipeConfig
import app.widget.swipecard.CardSwipeDataSource
import app.widget.swipecard.CardSwipeListener
import app.widget.swipecard.helper.CardSwipeHelper
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.snote.WelreRaBean
import cn.lannenia.peanut.bean.snote.WelreRaResponseBean
import cn.lannenia.peanut.message.welrera.adapter.WelreRaAdapter
import cn.lannenia.peanut.view.guide.snote.GreetWelreRaGuideView
import cn.lannenia.peanut.view.guide.snote.PublishWelreRaGuideView
import cn.lannenia.peanut.view.swipecard.CardLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.devbrackets.android.exomedia.core.video.scale.ScaleType
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread

class WelreRaFragment : PresenterListFragment<WelreRaPresenter, WelreRaView, WelreRaBean, DefaultViewHolder>(), WelreRaView {

    private val mBinding by AutoClearFactory.create { FragmentWelreRaBinding.inflate(layoutInflater) }
    /**
     * Posts the delayed voice play that skipItem schedules for the next card.
     */
    private var handler: Handler = Handler()
    /**
     * Index of the card the user last acted on; playNextRunnable and onWelreRaGreetEvent both read
     * it.
     */
    private var selectedPosition = 0
    /**
     * Set by the greet bus event and cleared in skipItem; while true, the greet dialog is not
     * opened again.
     */
    private var greetSucceeded = false
    /**
     * Created in createLayoutManager; skipItem uses a null-safe call, so the call does nothing
     * before the helper exists.
     */
    private var cardSwipeHelper: CardSwipeHelper? = null
    /**
     * Card passed to the previous peek; its id goes to the next peek dialog as the old id, and a
     * disabled peep event clears it.
     */
    private var lastPeekedBean: WelreRaBean? = null
    /**
     * Set when a peep event reports enable and reset on every skip; while true, a peek tap records
     * the card's uid instead of opening the dialog.
     */
    private var peeped = false

    override fun getPresenterClass(): Class<WelreRaPresenter> = WelreRaPresenter::class.java

    override fun getViewClass(): Class<WelreRaView> = WelreRaView::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        EventBus.register(this)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindClickListeners()
        reload()
        setupVideoView()
    }

    /**
     * 播放当前选中位置的语音
     */
    private val playNextRunnable = Runnable {
        // Reads selectedPosition when it runs, so it plays the position skipItem stored just
        // before posting it.
        playVoiceAt(selectedPosition)
    }

    private fun setupVideoView() {
        with(mBinding.welreRaVideo) {
            setRepeatMode(1)
            setScaleType(ScaleType.CENTER)
            setVideoPath("rawresource:///${R.raw.small_note_bg}")
            setPreviewImage(R.drawable.small_note_preview)
            // The video starts only once it is prepared; onResume calls start again when the page
            // returns.
            setOnPreparedListener(VideoPreparedListener(this))
        }
    }

    private fun initView() {
        (mBinding.viewStatusBar.layoutParams)?.apply {
            // Sizes the spacer view to the real status bar height so content sits below it.
            height = ScreenUtils.statusBarHeight(requireContext())
        }
        updateFishingCount()
        showGuideView()
        initEmptyView()
    }

    private fun initEmptyView() {
        val emptyView = layoutInflater.inflate(R.layout.small_note_empty_view, null, false)
        mAdapter.emptyView = emptyView
    }

    private fun showGuideView() {
        // Only one guide is added here: the publish guide comes first, and the greet guide appears
        // only after the publish flag is stored.
        if (!CacheUtil.getBoolean("guide_small_note_publish")) {
            mBinding.flTopView.addView(PublishWelreRaGuideView(mBinding.flTopView.context))
        } else if (!CacheUtil.getBoolean("guide_small_note_greet")) {
            mBinding.flTopView.addView(GreetWelreRaGuideView(mBinding.flTopView.context))
        }
    }

    private fun bindClickListeners() {
        mBinding.everydayRecommendBtn.setOnClickListener { handleEverydayRecommend() }
        mBinding.welreRaRuleBtn.setOnClickListener { showWelreRaRule() }
        mBinding.driftingBottleBtn.setOnClickListener { openDriftingBottle() }
        // The listener does nothing, but setting it makes the stub clickable, so taps on it are
        // consumed instead of reaching the views beneath.
        mBinding.welreRaStubTxt.setOnClickListener(NoOpClickListener)
    }

    private fun handleEverydayRecommend() {
        // The first tap shows the recommend dialog and stores the flag; every later tap finishes
        // the host activity.
        if (CacheUtil.getBoolean("small_note_everyday_first_recommend")) {
            activity?.finish()
        } else {
            activity?.let { WelreRaRecommendDialog().show(it.supportFragmentManager, WelreRaRecommendDialog().tag) }
            CacheUtil.putBoolean("small_note_everyday_first_recommend", true)
        }
    }

    private fun openDriftingBottle() {
        RouteNavigator.navigateTo("/message/issue_drifting_bottle", null)
        EventTracker.trackEvent(requireContext(), -122, 27)
    }


    private fun updateFishingCount() {
        // Zero or negative counts display as 0, e.g. -1 after an extra skip shows 0.
        val num = CacheUtil.getInt("fishing_cnt").let { if (it > 0) CacheUtil.getInt("fishing_cnt") else 0 }
        mBinding.welreRaGetCountTxt.text = getString(R.string.small_note_get_bottle, num)
    }

    override fun showLoading() {
        showToast(this, getString(R.string.common_loading))
    }

    override fun showNote(bean: WelreRaResponseBean?) {
        // A null response passes a null list to updateData.
        updateData(bean?.bottle_list, false)
        if (mAdapter.data.isNotEmpty()) {
            // Auto-plays the first card's clip; with no cards, the stub visibility is recomputed
            // instead.
            playVoiceAt(0)
        } else {
            updateStubVisibility()
        }
        bean?.apply {
            // The fetched count overwrites the locally decremented cache value.
            CacheUtil.putInt("fishing_cnt", count)
            updateFishingCount()
        }
    }

    override fun loadData(isLoadMore: Boolean, page: Int, isRetry: Boolean) {
        // The paging arguments are unused; every call makes the same fetch request.
        presenter.getWelreRaFishing()
    }

    override fun createAdapter(): BaseQuickAdapter<WelreRaBean, DefaultViewHolder> {
        return WelreRaAdapter(mutableListOf())
    }

    override fun showEmpty() {
    }

    override fun showError() {
        // On error, the stub shows whenever the count is zero or the list is empty.
        updateStubVisibility()
    }

    // 页面曝光统计
    override fun onFragmentVisible() {
        super.onFragmentVisible()
        EventTracker.trackPageStart(this, -100, 27)
    }

    override fun onFragmentInvisible() {
        super.onFragmentInvisible()
        EventTracker.trackPageEnd(this, -100, 27)
    }

    override fun onResume() {
        super.onResume()
        mBinding.welreRaVideo.start()
    }

    override fun onPause() {
        // Audio and video stop before super.onPause so nothing keeps playing in the background.
        MusicPlayer.stop()
        mBinding.welreRaVideo.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Pairs with the registration in onCreateView; both players are released before the base
        // class tears the view down.
        EventBus.unregister(this)
        MusicPlayer.release()
        mBinding.welreRaVideo.release()
        super.onDestroyView()
    }

    private fun showWelreRaRule() {
        activity?.let { WelreRaHowToPlayDialog().show(it.supportFragmentManager, WelreRaHowToPlayDialog().tag) }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun skipItem(position: Int) {
        // A skip resets the peek state, shows the stub and hides the card stack until the next
        // swipe hides the stub again.
        peeped = false
        mBinding.welreRaStubTxt.visibility = View.VISIBLE
        cardSwipeHelper?.setVisibility(View.GONE)
        // The decrement has no floor, e.g. 1 becomes 0 and triggers the empty toast below, while 0
        // becomes -1, which displays as 0.
        CacheUtil.putInt("fishing_cnt", CacheUtil.getInt("fishing_cnt") - 1)
        updateFishingCount()
        // 上报下一条
        if (mAdapter.data.isNullOrEmpty().not() && position < mAdapter.data.size) {
            greetSucceeded = false
            val nextPosition = position + 1
            if (nextPosition < mAdapter.data.size) {
                presenter.getReportWelreRa(0, mAdapter.data[nextPosition].id)
                // 延时播放语音
                selectedPosition = nextPosition
                handler.postDelayed(playNextRunnable, 600L)
            }
        }
        // 处理捞瓶子次数
        if (CacheUtil.getInt("fishing_cnt") <= 0) {
            // Once the count is used up, the card after the skipped one is flagged hasLastWelreRa
            // and redrawn through a partial payload update.
            showToast(this, getString(R.string.small_note_fishing_bottle_empty))
            if (position < mAdapter.data.size) {
                val nextPosition = position + 1
                if (nextPosition in 0 until mAdapter.data.size) {
                    val setHasNext: (position: Int) -> Unit = {
                        mAdapter.data[it].hasLastWelreRa = true
                        mAdapter.notifyItemChanged(it, "payload_small_note_has_get")
                    }
                    if (nextPosition <= 0) {
                        setHasNext(0)
                    } else {
                        setHasNext(nextPosition)
                    }
                }
            }
        }
    }

    private fun updateStubVisibility() {
        // The stub is hidden only when the count is positive and the list is non-empty, e.g. a
        // count of 3 with no cards still shows it.
        mBinding.welreRaStubTxt.visibility = if (CacheUtil.getInt("fishing_cnt") > 0 && !mAdapter.data.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun setItemPlaying(position: Int, playing: Boolean) {
        // Ignores positions past the end of the list, such as callbacks arriving after the data
        // changed; the payload redraws only the player status.
        if (position >= mAdapter.data.size) {
            return
        }
        mAdapter.data[position].isPlaying = playing
        mAdapter.notifyItemChanged(position, "payload_small_note_player_status")
    }

    private fun toggleVoiceAt(position: Int) {
        // Any playing clip is stopped, even one from another card; only when the player is idle
        // does this start the clip at position.
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.stop()
        } else {
            playVoiceAt(position)
        }
    }

    private fun playVoiceAt(position: Int) {
        if (position >= mAdapter.data.size) {
            return
        }
        val url = mAdapter.data[position].voice_url
        // Cards without audio play nothing, and they stop a clip still playing from an earlier
        // card.
        if (url.isNullOrEmpty()) {
            // 如果没有音频并且还播放着音频就停止
            if (MusicPlayer.isPlaying()) {
                MusicPlayer.stop()
            }
            return
        }
        MusicPlayer.reset()
        // The listener captures position, so its callbacks update the card this call started even
        // if selectedPosition changes later.
        MusicPlayer.play(url, object : MusicPlayListener() {
            override fun onPlayStart() {
                super.onPlayStart()
                setItemPlaying(position, true)
            }

            override fun onPlayPause() {
                super.onPlayPause()
                setItemPlaying(position, false)
            }

            override fun onPlayStop() {
                super.onPlayStop()
                setItemPlaying(position, false)
            }

            override fun onPlayError() {
                super.onPlayError()
                setItemPlaying(position, false)
            }

            @SuppressLint("")
            override fun onProgress(currTime: Long, allTime: Long) {
                super.onProgress(currTime, allTime)
                if (position >= mAdapter.data.size) {
                    return
                }
                // Remaining whole seconds, e.g. allTime 15000 and currTime 4200 give 10; negative
                // results are dropped.
                val left = ((allTime - currTime) / 1000).toInt()
                if (left >= 0) {
                    mAdapter.data[position].currentPlayProgress = left
                    mAdapter.notifyItemChanged(position, "payload_small_note_player_progress")
                }
            }
        })
    }

    /**
     * 打开打招呼对话框
     */
    private fun showWelreRaDialog(bean: WelreRaBean) {
        // 关闭声音
        MusicPlayer.stop()
        // 如果没有打过招呼，就打开打招呼对话框
        if (greetSucceeded.not()) {
            val welreRaGreetFragment = WelreRaGreetFragment()
            Bundle().apply {
                // The greet dialog receives the note id through its arguments bundle.
                putLong("small_note_id", bean.id)
                welreRaGreetFragment.arguments = this
            }
            activity?.let { welreRaGreetFragment.show(it.supportFragmentManager, WelreRaGreetFragment().tag) }
        }
    }

    /**
     * 偷看小纸条
     *
     * 1. 未偷看过时，偷看次数用完则提示，否则打开偷看对话框
     * 2. 已偷看过时直接处理该用户
     */
    private fun peekWelreRa(bean: WelreRaBean) {
        if (!peeped) {
            // A cached count of zero or less shows a toast and returns before lastPeekedBean is
            // updated.
            val canPeepedTimes = CacheUtil.getInt("peek_day_count")
            if (canPeepedTimes > 0) {
                showPeekDialog(bean)
            } else {
                showToast(this, getString(R.string.small_note_no_peek_tip))
                return
            }
        } else {
            recordLongValue(bean.uid)
        }
        // Assigned after showPeekDialog, so the dialog receives the previous card as the old id
        // rather than this one.
        lastPeekedBean = bean
    }

    private fun showPeekDialog(bean: WelreRaBean) {
        WelreRaPeepDialog().apply {
            arguments = Bundle().apply {
                // On the first peek there is no previous card, so the old-id key is left out.
                lastPeekedBean?.let { putLong("small_note_peek_old_uid", it.id) }
                putLong("small_note_peek_uid", bean.id)
                putLong("small_note_peep_target_uid", bean.uid)
                putString("small_note_peek_avatar", bean.avatar)
            }
            this@WelreRaFragment.activity?.let { show(it.supportFragmentManager, WelreRaPeepDialog().tag) }
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val config = CardSwipeConfig<WelreRaBean>().apply {
            swipeListener = object : CardSwipeListener<WelreRaBean> {
                override fun onCardsEmpty() {
                }

                override fun onCardSwiped(holder: RecyclerView.ViewHolder, item: WelreRaBean, position: Int) {
                    // A swipe hides the stub that skipItem made visible.
                    mBinding.welreRaStubTxt.visibility = View.GONE
                }

                override fun onCardMoved(holder: RecyclerView.ViewHolder, dx: Float, dy: Float, direction: Int): Boolean {
                    return false
                }
            }
        }
        // The data source wraps the recycler view and the adapter's data list; the helper is kept
        // in a field for skipItem and attached so it handles swipes on the recycler view.
        val methods = CardSwipeDataSource(mBinding.recyclerView, mAdapter.data, config)
        cardSwipeHelper = CardSwipeHelper(methods)
        val cardLayoutManager = CardLayoutManager(cardSwipeHelper!!, config)
        cardSwipeHelper?.attachTo(mBinding.recyclerView)
        return cardLayoutManager
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Stored before dispatch so the greet event and later voice callbacks target the clicked
        // card.
        selectedPosition = position
        val welreRaBean = mAdapter.data[position]
        when (view?.id) {
            R.id.peep_small_note_btn -> {
                peekWelreRa(welreRaBean)
                EventTracker.trackEvent(requireContext(), -101, 27)
            }
            R.id.cl_voice_note_content -> {
                toggleVoiceAt(position)
            }
            R.id.small_note_like_item -> {
                skipItem(position)
                EventTracker.trackEvent(requireContext(), -110, 27)
            }
            R.id.tv_greet_btn -> {
                showWelreRaDialog(welreRaBean)
                EventTracker.trackEvent(requireContext(), -105, 27)
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onWelreRaGuideEvent(event: ToggleNextGuiEvent) {
        // Adds the greet guide only while its flag is still unset.
        if (!CacheUtil.getBoolean("guide_small_note_greet")) {
            mBinding.flTopView.addView(GreetWelreRaGuideView(mBinding.flTopView.context))
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onWelreRaPeepEvent(event: ToggleWelreRaPeepEvent) {
        // Enable marks the current card as peeped; disable forgets the last peeked card, so the
        // next dialog gets no old id.
        if (event.enable) {
            peeped = true
        } else {
            lastPeekedBean = null
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onWelreRaGreetEvent(event: ToggleNextEvent) {
        // Marks the card at selectedPosition, which is the last clicked card, e.g. greeting from
        // card 2 updates card 2's greet status.
        greetSucceeded = true
        if (selectedPosition < mAdapter.data.size) {
            mAdapter.data[selectedPosition].hasGreetSuccess = true
            mAdapter.notifyItemChanged(selectedPosition, "payload_small_note_greet_status")
        }
    }

    private class VideoPreparedListener(private val videoView: VideoView) : OnPreparedListener {
        override fun onPrepared() {
            // Starts the looping background video as soon as it is prepared.
            videoView.start()
        }
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
