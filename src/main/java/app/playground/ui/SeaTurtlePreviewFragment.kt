/*
 * Shows the detail page of one turtle game room, built from the TurtleBean that newInstance puts
 * into the arguments. renderTurtle fills the background, titles, host, labels, seat lists and a
 * status line with a looping Lottie animation. Each resume starts a repeating scale pulse on the
 * join button and, after a delay, asks the presenter for fresh details and shows the tips text;
 * the presenter's showTurtle redraws the page. Clicking the card or the join button enters the
 * room with auto-join set. The posted runnables share one Handler and are removed on pause, stop
 * and destroy.
 */
package app.playground.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.mvp.PresenterFragment
import app.common.JSONObjectBuilder
import app.common.track.EventTracker
import event.misc.MiscEvent
import app.seaturtle.preview.contract.TurtleListView
import app.playground.presenter.TurtleGamePresenter
import app.ui.binding.SeaTurtleGameBinding
import shared.media.image.ImageLoader
import app.image.ImageLoader2
import app.ui.util.EventBus
import app.ui.util.clear.AutoClearFactory
import app.ui.util.getColor
import app.ui.util.showToast
import app.lantaren.join.LantaRenJoiner
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.PlayersBean
import cn.lannenia.peanut.bean.TurtleBean
import cn.lannenia.peanut.home.playground.adapter.SeaTurtleListTypesAdapter
import cn.lannenia.peanut.home.playground.adapter.SeaTurtleSeatAdapter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/** 海龟汤 详请 */
class SeaTurtlePreviewFragment : PresenterFragment<TurtleGamePresenter, TurtleListView>(), TurtleListView {

    /**
     * Set from the arguments in onViewCreated; while null, rendering, detail requests and clicks
     * do nothing. showTurtle renders new data without replacing this field, so clicks and later
     * requests keep using its room_id and game_id.
     */
    private var turtle: TurtleBean? = null
    /**
     * Built in startPulse and set to null in markPaused; pulseRunnable calls it null-safely, so a
     * run after pause starts nothing.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Tips appear 5000 ms after resume, the first pulse starts 250 ms after resume and repeats
     * every 3000 ms, and each scale animation lasts 600 ms.
     */
    private val tipsDelay = 5000L
    private val scaleDelay = 250L
    private val loopInterval = 3000L
    private val scaleDuration = 600L
    /**
     * Handler() binds to the looper of the thread that creates the fragment, so the posted
     * runnables run on that thread.
     */
    private val handler = Handler()
    /**
     * The binding is inflated from the fragment's layoutInflater, and onCreateView returns its
     * root.
     */
    private val mBinding by AutoClearFactory.create { SeaTurtleGameBinding.inflate(layoutInflater) }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.sea_turtle_game_page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // The key must match the one written in newInstance.
            turtle = it.getParcelable("sea_turtle_model")
        }
        renderCurrentTurtle()
        bindClickListeners()
    }


    override fun markResumed() {
        super.markResumed()
        // Both posts are added on every resume; markPaused removes them, so repeated resume and
        // pause cycles do not stack callbacks.
        startPulse()
        scheduleShowTips()


    }


    override fun markPaused() {
        super.markPaused()
        mBinding.tipsTxt.visibility = View.GONE
        handler.removeCallbacks(showTipsRunnable)
        // Removing pulseRunnable ends the loop, because that runnable only continues by re-posting
        // itself.
        handler.removeCallbacks(pulseRunnable)
        animatorSet?.removeAllListeners()
        animatorSet = null
    }

    /** 加载presenter */
    override fun getPresenterClass(): Class<TurtleGamePresenter> {
        return TurtleGamePresenter::class.java
    }

    /** 关联presenter对应的view */
    override fun getViewClass(): Class<TurtleListView> {
        return TurtleListView::class.java
    }

    /**
     * 绑定数据
     */
    private fun setSeatPlayers(players: List<PlayersBean>?) {
        (mBinding.leftSeatList.adapter as SeaTurtleSeatAdapter).fillLeftSeats(players)
        (mBinding.rightSeatList.adapter as SeaTurtleSeatAdapter).fillRightSeats(players)
    }

    private fun playLottie(play: Boolean) {
        val stateLottieView = mBinding.stateLottieView
        // post defers the Lottie setup until the view's message queue runs it.
        stateLottieView.post(AnimationRunnable(stateLottieView, play))
    }

    private fun scheduleShowTips() {
        handler.postDelayed(showTipsRunnable, tipsDelay)
    }

    /**
     * The detail request's result comes back through showTurtle, which re-renders the whole page.
     */
    private val showTipsRunnable = Runnable {
        requestDetails()
        mBinding.tipsTxt.visibility = View.VISIBLE
    }

    private fun bindClickListeners() {
        mBinding.parentCl.setOnClickListener {
            // Clicks that arrive before turtle is set are ignored; the two listeners differ only
            // in the tracked event id.
            val currentTurtle = turtle ?: return@setOnClickListener
            joinGame(currentTurtle)
            val params = JSONObjectBuilder.build().put("room_id", currentTurtle.room_id).create().toString()
            EventTracker.onClick(mContext, -204, 26, params)
        }
        mBinding.joinRoomImg.setOnClickListener {
            val currentTurtle = turtle ?: return@setOnClickListener
            joinGame(currentTurtle)
            val params = JSONObjectBuilder.build().put("room_id", currentTurtle.room_id).create().toString()
            EventTracker.onClick(mContext, -205, 26, params)
        }
    }

    /**
     * Re-posts itself every loopInterval, so the animation restarts every 3000 ms until the
     * callback is removed.
     */
    private val pulseRunnable: Runnable = object : Runnable {
        override fun run() {
            animatorSet?.start()
            handler.postDelayed(this, loopInterval)
        }
    }

    private fun startPulse() {
        // Scales 1 → 1.1 → 1 over 600 ms on both axes together, so the button grows by 10% and
        // returns.
        val scaleX = ObjectAnimator.ofFloat(mBinding.joinRoomImg, View.SCALE_X, 1f, 1.1f, 1f).apply {
            duration = scaleDuration
        }
        val scaleY = ObjectAnimator.ofFloat(mBinding.joinRoomImg, View.SCALE_Y, 1f, 1.1f, 1f).apply {
            duration = scaleDuration
        }
        animatorSet = AnimatorSet().apply {
            playTogether(scaleX, scaleY)
        }
        handler.postDelayed(pulseRunnable, scaleDelay)
    }

    private fun renderCurrentTurtle() {
        renderTurtle(turtle)
    }

    private fun requestDetails() {
        turtle?.let { currentTurtle ->
            presenter?.getTurtleGameDetails(currentTurtle.room_id, currentTurtle.game_id)
        }
    }

    private fun updateStateText(model: TurtleBean) {
        // Status 1 shows elapsed minutes and status 2 shows fixed text, both with the first Lottie
        // file and the yellow color; any other value uses the second file, green and the enter-now
        // text.
        when (model.status) {
            1 -> {
                playLottie(true)
                setStateColor(R.color.color_FFFCC1)
                val startTime = model.start_time
                // start_time is parsed as epoch milliseconds; for example, now minus start =
                // 330000 ms gives 5, because integer division drops the remainder. A null or empty
                // value shows 0.
                val elapsedMinutes = if (startTime.isNullOrEmpty()) {
                    0
                } else {
                    (System.currentTimeMillis() - startTime.toString().toLong()) / 60_000
                }.toInt()
                mBinding.stateTxt.text = mContext.resources.getString(R.string.top_judgment, elapsedMinutes.toString())
            }

            2 -> {
                playLottie(true)
                setStateColor(R.color.color_FFFCC1)
                mBinding.stateTxt.text = mContext.resources.getString(R.string.top_already_home)
            }

            else -> {
                playLottie(false)
                setStateColor(R.color.color_27F90E)
                mBinding.stateTxt.text = mContext.resources.getString(R.string.top_enter_now)
            }
        }
    }


    private fun joinGame(currentTurtle: TurtleBean) {
        val params = Bundle()
        // The room arguments from buildRoomArgs("auto") are copied first, then auto_join_game is
        // added, and the tips text is hidden before entering.
        params.putAll(LantaRenJoiner.buildRoomArgs("auto"))
        //是否自动进入游戏
        params.putBoolean("auto_join_game", true)
        mBinding.tipsTxt.visibility = View.GONE
        LantaRenJoiner.enterRoom(activity, currentTurtle.room_id, params) { }
    }

    private fun renderTurtle(model: TurtleBean?) {
        model ?: return
        // A non-empty bg_img is loaded with the default drawable as both placeholder and error
        // image; otherwise that drawable is set directly.
        if (!model.bg_img.isNullOrEmpty()) {
            ImageLoader2.getInstance().load(
                mContext,
                mBinding.roomBgImg,
                model.bg_img,
                ImageLoader.ImageLoadOptions(R.drawable.sea_turtle_game_bg_img_ic, R.drawable.sea_turtle_game_bg_img_ic)
            )
        } else {
            mBinding.roomBgImg.setBackgroundResource(R.drawable.sea_turtle_game_bg_img_ic)
        }
        // This adapter exists only to supply the left and right seat lists. setSeatPlayers casts
        // both RecyclerView adapters to SeaTurtleSeatAdapter, so they must be assigned here before
        // it runs.
        val seatAdapter = SeaTurtleSeatAdapter(arrayListOf())
        mBinding.leftSeatList.adapter = SeaTurtleSeatAdapter(seatAdapter.getLeftSeats())
        mBinding.rightSeatList.adapter = SeaTurtleSeatAdapter(seatAdapter.getRightSeats())
        // The top title wraps the name in a format string, while the second title shows the raw
        // name; each falls back to a different string.
        mBinding.titleTxt.text = if (!model.name.isNullOrEmpty()) {
            getString(R.string.top_title, model.name)
        } else {
            getString(R.string.string_turtle_no_name)
        }
        mBinding.onlineTxt.text = getString(R.string.top_online_me, model.user_no)
        // The first player is shown as host; with no players, the host views keep whatever they
        // showed before.
        model.players?.firstOrNull()?.let { firstPlayer ->
            bindHost(firstPlayer)
        }
        mBinding.secondTitleTxt.text = if (!model.name.isNullOrEmpty()) {
            model.name
        } else {
            getString(R.string.string_turtle_soup)
        }
        val labels = model.labels
        // The tag list is hidden when there are no labels, so it never shows an empty strip.
        if (!labels.isNullOrEmpty()) {
            mBinding.tagsRv.adapter = SeaTurtleListTypesAdapter(labels)
            mBinding.tagsRv.visibility = View.VISIBLE
        } else {
            mBinding.tagsRv.visibility = View.GONE
        }
        val conundrum = model.conundrum
        mBinding.contentTxt.text = if (!conundrum.isNullOrEmpty()) {
            model.conundrum
        } else {
            getString(R.string.string_newly_published)
        }
        setSeatPlayers(model.players)
        updateStateText(model)
    }

    private fun setStateColor(color: Int) {
        mBinding.stateTxt.setTextColor(getColor(color))
    }


    private fun bindHost(model: PlayersBean) {
        ImageLoader2.getInstance().loadAvatar(mContext, mBinding.gameHostImg, model.avatar)
        mBinding.hostNameTxt.text = model.name
    }

    /**
     * A null result is ignored and the current display stays.
     */
    override fun showTurtle(model: TurtleBean?) {
        model?.let { renderTurtle(model = it) }
    }


    override fun showRequestError(msg: String?, reqCode: String?) {
        msg?.let { showToast(msg) }
        // Both codes post the same MiscEvent; any other code only shows the toast.
        when (reqCode) {
            "1008" -> EventBus.post(MiscEvent())
            "1009" -> EventBus.post(MiscEvent())
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the tips callback is removed here and in onStop; the pulse loop is removed in
        // markPaused.
        handler.removeCallbacks(showTipsRunnable)
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(showTipsRunnable)
    }


    /**
     * Chooses one of two raw Lottie files by the play flag and loops it without end, restarting
     * from the first frame.
     */
    private class AnimationRunnable(private val lottieView: LottieAnimationView,private val play:Boolean) :
            Runnable {
        override fun run() {
            if(play){
                lottieView.setAnimation(R.raw.turtle_game_start_bg)
            }else{
                lottieView.setAnimation(R.raw.turtle_game_start1_bg)
            }
            lottieView.repeatCount = LottieDrawable.INFINITE
            lottieView.repeatMode = LottieDrawable.RESTART
            lottieView.playAnimation()
        }
    }

    companion object Factory {
        /**
         * Callers should create the fragment here so the argument key matches the one read in
         * onViewCreated.
         */
        fun newInstance(turtleBean: TurtleBean): SeaTurtlePreviewFragment {
            val fragment = SeaTurtlePreviewFragment()
            Bundle().apply {
                putParcelable("sea_turtle_model", turtleBean)
            }.also { fragment.arguments = it }
            return fragment
        }
    }
}
