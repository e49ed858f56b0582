/*
 * Shows a paged list of make-friends feed cards and sends clicks on each card's parts to a voice
 * room, a single chat, a recorded uid or voice playback. onCreate reads the feed type and any
 * prefilled list from the arguments. onViewCreated then either shows that list without a request
 * or calls reload, so that loadData asks the presenter for a page, and the presenter answers
 * through showFeeds or showError. Voice playback goes through the shared MusicPlayer, and its
 * listener writes the playing state and remaining seconds into the card at the clicked position,
 * then refreshes that row with a payload. The player is paused when the page is marked paused and
 * stopped when the view is destroyed.
 */
package app.home.makefriend.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.StateView
import app.base.mvp.PresenterListFragment
import app.common.JSONObjectBuilder
import app.core.util.KeyboardUtil
import app.common.track.EventTracker
import app.core.main.account.UserSession
import app.makefriend.contract.FeedsView
import app.core.main.home.makefriend.presenter.MakeFriendsFeedPresenter
import deeplink.route.RouteNavigator
import app.ui.util.createDividerDecoration
import app.ui.util.recordLongValue
import app.ui.util.showToast
import app.ui.util.MusicPlayListener
import app.ui.util.MusicPlayer
import app.lantaren.join.LantaRenJoiner
import app.core.main.widget.EmptyErrorView
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.pullrefresh.PullRefreshLayout
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.home.makefriend.CardBean
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import cn.lannenia.peanut.home.makefriends.adapter.MakeFriendsListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.base.router.helper.ArgsHelper

class MakeFriendsFeedFragment : PresenterListFragment<MakeFriendsFeedPresenter, FeedsView, FeedsBean, DefaultViewHolder>(), FeedsView {

    /**
     * Set for each request in loadData and read only when the presenter's reply reaches showFeeds,
     * where it picks between appending and replacing.
     */
    private var isLoadMore = false
    /**
     * List passed under "feed_bean_list"; when it is non-empty, the first page is shown without
     * asking the presenter.
     */
    private var initialFeeds: ArrayList<FeedsBean>? = null
    /**
     * Comes from the "feed_type" argument and is empty when that is absent; it is sent with each
     * page request, given to the adapter, and reported as "tab" on page events.
     */
    private var feedType = ""

    override fun onDestroyView() {
        // Stopping before super ends the shared player's playback, so no listener keeps refreshing
        // rows once this view is torn down.
        MusicPlayer.stop()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<PullRefreshLayout>(R.id.pull_layout).setPullRefreshEnable(false)
        if (!initialFeeds.isNullOrEmpty()) {
            // Passes false for load-more and true for has-next, so paging can continue after the
            // prefilled items.
            updateData(initialFeeds, false, true)
            // Called with true after every data update and on resume, and with false when
            // scrolling settles.
            KeyboardUtil.refresh(recyclerView, true)
        } else {
            reload()
        }
    }

    /**
     * A card counts as being in a room when voice_room_id is neither null, empty nor "0"; for
     * example "0" or null opens the chat instead.
     */
    private fun handleCardClick(bean: FeedsBean) {
        if (!bean.card?.voice_room_id.isNullOrEmpty() && !bean.card?.voice_room_id.equals("0")
        ) {
            enterRoomWithCard(bean)
        } else {
            openChat(bean)
        }
    }

    /**
     * Runs before onViewCreated, which relies on initialFeeds having been read here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            feedType = getString("feed_type") ?: ""
            initialFeeds = getParcelableArrayList("feed_bean_list")
        }
    }

    /**
     * 点击房间
     */
    private fun enterLantaRen(bean: FeedsBean) {
        /* 进房事件上报 */
        val createParams = JSONObjectBuilder.build().put("room_id", bean.room?.voice_room_id)
            .create().toString()
        // The room id is reported even when it is null, but the join below needs a present id, and
        // that id must parse as a Long.
        EventTracker.trackEvent(context, -118, 26, createParams)
        bean.room?.voice_room_id?.let { roomId ->
            joinLantaRen(roomId.toLong())
        }
    }

    /**
     * 弹出聊天框
     */
    private fun openChat(bean: FeedsBean) {
        // With no card, nothing is reported and no chat opens; uid must parse as a Long.
        bean.card?.let {
            val data = JSONObjectBuilder.build().put("uid", it.uid).create().toString()
            EventTracker.trackEvent(context, -115, 26, data)
            // The last argument is true only when UserSession.getSessionTag() is empty.
            val builder = ArgsHelper.buildChatArgs(
                it.nick_name, it.avatar, it.accid, it.uid.toLong(),
                TextUtils.isEmpty(UserSession.getSessionTag())
            ).apply {
                putBoolean("poke_tip", true)
            }
            RouteNavigator.navigateTo("/chat/single", builder)
        }
    }

    /**
     * Reports the click with the card uid, which may be null; recordLongValue runs only when a uid
     * is present.
     */
    private fun openUserHome(bean: FeedsBean) {
        /* 事件上报 */
        val data = JSONObjectBuilder.build().put("uid", bean.card?.uid)
            .create().toString()
        EventTracker.trackEvent(context, -113, 26, data)
        bean.card?.uid?.let { recordLongValue(it.toLong()) }
    }

    override fun markPaused() {
        super.markPaused()
        // Only pausing happens here; markResumed does not restart playback.
        MusicPlayer.pause()
        /* 事件上报 */
        val params = JSONObjectBuilder.build().put("tab", feedType).create().toString()
        EventTracker.trackPageEvent(this, -111, 26, "", params)
    }

    override fun markResumed() {
        super.markResumed()
        KeyboardUtil.refresh(recyclerView, true)
        /* 事件上报 */
        val params = JSONObjectBuilder.build().put("tab", feedType).create().toString()
        // The same page event id is reported on both pause and resume, with the current feedType
        // as "tab".
        EventTracker.trackPageEvent(this, -111, 26, "", params)
    }

    override fun getLayoutId(): Int = R.layout.fragment_make_friends_lastest

    override fun getPresenterClass(): Class<MakeFriendsFeedPresenter> = MakeFriendsFeedPresenter::class.java

    override fun getViewClass(): Class<FeedsView> = FeedsView::class.java

    override fun showEmpty() {}

    /**
     * The adapter gets the feedType value current at creation; later reassignments in loadData do
     * not reach it.
     */
    override fun createAdapter(): BaseQuickAdapter<FeedsBean, DefaultViewHolder> =
        MakeFriendsListAdapter(arrayListOf(), feedType)

    override fun createStateView(): StateView {
        val message = getString(R.string.no_make_friends)
        return EmptyErrorView.createEmptyView(context, message)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration =
        createDividerDecoration(context, 10, true)

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // Rejects a null adapter, an empty list or a position past the last index; with 3 items,
        // position 3 is ignored.
        if (adapter != null && !adapter.data.isNullOrEmpty() && position <= adapter.data.size - 1) {
            val bean = adapter.data[position] as? FeedsBean
            bean?.run {
                // Null when the clicked view is not an ETADLayout; it is only used for
                // reportClick.
                val it = view as? ETADLayout
                when {
                    view?.id == R.id.tv_follow -> {
                        // The follow button does nothing for a feed without a card.
                        if (card == null) return
                        handleCardClick(this)
                    }
                    view?.id == R.id.iv_avatar || view?.id == R.id.cl_card_root -> {
                        it?.reportClick()
                        // Like handleCardClick, but a card outside a room records its uid instead
                        // of opening a chat.
                        playOrOpenCard(bean)
                    }
                    view?.id == R.id.tv_poke -> openUserHome(bean)
                    view?.id == R.id.layout_room_enter -> enterLantaRen(bean)
                    // Tapping the voice area of a card-less feed does nothing.
                    view?.id == R.id.cl_voice -> card?.run { playVoice(this, adapter, position) }
                    view?.id == R.id.layout_room_card -> {
                        // Joins with no greeting user, unlike enterRoomWithCard.
                        bean.room?.voice_room_id?.let { roomId ->
                            joinLantaRen(roomId.toLong())
                        }
                        it?.reportClick()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun createScrollListener(): RecyclerView.OnScrollListener = RecyclerScrollListener()

    override fun showError(msg: String?, code: String?) {
        // The error code is ignored; a null message just skips the toast.
        msg?.let { showToast(context, it) }
        onLoadFailed()
    }

    override fun loadData(isLoadMore: Boolean, pageNo: Int, isRetry: Boolean) {
        // Re-reads the argument on every request, so feedType is current before the page is
        // requested; a null presenter means no request is made.
        arguments?.run { feedType = getString("feed_type") ?: "" }
        this.isLoadMore = isLoadMore
        presenter?.getAccompanyFeeds(feedType, pageNo)
    }

    override fun showFeeds(beans: BasePageBean<FeedsBean>?) {
        // A null reply becomes a null list with has-next false, which ends paging.
        updateData(beans?.content, isLoadMore, beans?.has_next ?: false)
        KeyboardUtil.refresh(recyclerView, true)
    }

    private fun enterRoomWithCard(bean: FeedsBean) {
        bean.card?.voice_room_id?.let {
            val roomId = it.toLong()
            /* 点击首页跳转房间事件跟踪 */
            val jsonObjectBuilder = JSONObjectBuilder.build()
            val params = jsonObjectBuilder.put("room_id", roomId).create().toString()
            EventTracker.trackEvent(context, -116, 26, params)
            /* 获取打招呼用户信息 */
            var user: BaseUser? = null
            // A greeting user is built only when both uid and nick_name are non-empty; the !!
            // below depend on this check, and a missing avatar becomes an empty string.
            if (!bean.card?.uid.isNullOrEmpty() && !bean.card?.nick_name.isNullOrEmpty()) {
                user = BaseUser(
                    bean.card?.avatar.orEmpty(),
                    bean.card?.uid!!.toLong(),
                    bean.card?.nick_name!!
                )
            }
            joinLantaRen(roomId, user)
        }
    }

    private fun joinLantaRen(roomId: Long, user: BaseUser? = null) {
        // Every join from this page uses "auto" and an empty completion callback.
        val roomArgs = LantaRenJoiner.buildRoomArgs("auto", user = user)
        LantaRenJoiner.enterRoom(activity, roomId, roomArgs) { }
    }

    private fun playOrOpenCard(it: FeedsBean) {
        if (!it.card?.voice_room_id.isNullOrEmpty() && !it.card?.voice_room_id.equals("0")
        ) {
            enterRoomWithCard(it)
        } else {
            it.card?.run {
                uid?.let { uid -> recordLongValue(uid.toLong()) }
            }
        }
    }

    private fun playVoice(it: CardBean, adapter: BaseQuickAdapter<*, *>, position: Int) {
        // Plays only with a url and a duration that is neither empty nor "0".
        if (!it.voice_url.isNullOrEmpty()
            && !it.voice_duration.isNullOrEmpty()
            && !it.voice_duration.equals("0")
        ) {
            /* 听声按钮点击上报 */
            val params = JSONObjectBuilder.build().put("uid", it.uid).create().toString()
            EventTracker.trackEvent(context, -114, 26, params)
            if (position < adapter.data.size) {
                val oldBean = adapter.data[position] as FeedsBean
                // If the clicked card's url matches what the player holds, the tap acts as a pause
                // toggle: the row gets a status refresh and no new playback starts.
                if (TextUtils.equals(oldBean.card?.voice_url, MusicPlayer.sound)) {
                    MusicPlayer.pause()
                    val newBean = adapter.data[position] as FeedsBean
                    newBean.card?.let { card -> card.isPlaying = card.isPlaying }
                    refreshItemWithPayload(position, "NOTIFY_HOME_CARD_AUDIO_STATUS")
                    return
                }
            }
            // Each callback below checks the bounds again, because the list can change while audio
            // plays.
            MusicPlayer.play(it.voice_url, object : MusicPlayListener() {
                override fun onPlaying(position: Long, duration: Long) {
                    updateProgress(position, duration, adapter)
                }

                override fun onStop() {
                    super.onStop()
                    updatePlaying(adapter, false)
                }

                override fun onPause() {
                    super.onPause()
                    updatePlaying(adapter, false)
                }

                override fun onStart() {
                    super.onStart()
                    if (!adapter.data.isNullOrEmpty() && position <= adapter.data.size - 1) {
                        val feedsBean = adapter.data[position] as FeedsBean
                        // Sets the flag before updatePlaying sets it again and refreshes the row.
                        feedsBean.card?.isPlaying = true
                        updatePlaying(adapter, true)
                    }
                }

                private fun updateProgress(
                    progress: Long, duration: Long, adapter: BaseQuickAdapter<*, *>
                ) {
                    // Skips reports with no known duration or a negative progress.
                    if (duration <= 0 || progress < 0) return
                    if (!adapter.data.isNullOrEmpty() && position <= adapter.data.size - 1) {
                        // Whole seconds left; duration 15000 and progress 4200 give 10800 / 1000 =
                        // 10.
                        val currentDuration = ((duration - progress) / 1000).toInt()
                        updateDuration(adapter, currentDuration)
                    }
                }

                private fun updatePlaying(
                    adapter: BaseQuickAdapter<*, *>,
                    isPlaying: Boolean
                ) {
                    if (!adapter.data.isNullOrEmpty() && position <= adapter.data.size - 1) {
                        val feedsBean = adapter.data[position] as FeedsBean
                        feedsBean.card?.isPlaying = isPlaying
                        // A payload refresh rather than a full rebind, with separate keys for
                        // playing status and duration.
                        refreshItemWithPayload(position, "NOTIFY_HOME_CARD_AUDIO_STATUS")
                    }
                }

                private fun updateDuration(
                    adapter: BaseQuickAdapter<*, *>,
                    currentDuration: Int
                ) {
                    if (!adapter.data.isNullOrEmpty() && position <= adapter.data.size - 1) {
                        val feedsBean = adapter.data[position] as FeedsBean
                        // Stores the remaining seconds computed in updateProgress.
                        feedsBean.card?.currentDuration = currentDuration
                        refreshItemWithPayload(position, "NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS")
                    }
                }
            })
        }
    }

    /**
     * Reacts only when scrolling comes to rest and ignores the dragging and settling states.
     */
    class RecyclerScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                KeyboardUtil.refresh(recyclerView, false)
            }
        }
    }
}
