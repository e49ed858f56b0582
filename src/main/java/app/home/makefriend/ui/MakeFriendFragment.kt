/*
 * Loads a make-friend payload through the presenter and shows it as a banner strip and a tabbed
 * pager of feed pages, and it may also auto-join a voice room. Loading starts in onViewCreated and
 * on every pull-to-refresh through showHomeContentState, and the presenter answers with either
 * showMakeFriend or showError. showMakeFriend stores the payload in makeFriendBean, which
 * postStateEvent and the ProfileRefreshEvent handler read later. currentPosition follows the pager
 * so that a refresh reloads only the visible feed page. A UserSession observer is added in
 * onViewCreated and removed in onDestroyView.
 */
package app.home.makefriend.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.decoration.DividerDecorationFactory
import app.common.JSONObjectBuilder
import app.base.mvp.PresenterActivity
import app.base.pager.FragmentPagerItemsBuilder
import app.util.tab.TabPagerAdapter
import app.common.track.EventTracker
import app.core.common.statistics.StatisticsReporter
import app.bindphone.RoomEventBus
import app.home.makefriend.presenter.MakeFriendPresenter
import app.makefriend.contract.MakeFriendInfoView
import app.ui.binding.HomeBinding
import app.core.main.account.UserSession
import app.ui.util.EventBus
import app.ui.util.dpToPx
import app.ui.util.setupTabIndicator
import app.ui.util.showToast
import app.lantaren.join.LantaRenJoiner
import cn.lannenia.common.pullrefresh.PullRefreshLayout
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.home.makefriend.BannersBean
import cn.lannenia.peanut.bean.home.makefriend.FeedTypesBean
import cn.lannenia.peanut.bean.home.makefriend.MakeFriendBean
import cn.lannenia.peanut.home.makefriends.adapter.MakeFriendsBannerAdapter
import cn.lannenia.peanut.view.EmptyView
import deeplink.route.RouteNavigator
import event.ProfileRefreshEvent
import event.ProfileUpdateEvent
import event.SwitchTurtleEvent
import java.util.ArrayList
import java.util.Observer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MakeFriendFragment : PresenterActivity<MakeFriendPresenter, MakeFriendInfoView>(),
    MakeFriendInfoView {

    /**
     * One adapter is reused across refreshes and starts empty, so a click that arrives before any
     * data is dropped by the bounds check in onBannerClicked.
     */
    private val bannerAdapter by lazy { MakeFriendsBannerAdapter(ArrayList()) }

    /**
     * Stays null until the first non-null payload; while it is null, postStateEvent sends
     * "UNEDITED" and the ProfileRefreshEvent handler does nothing.
     */
    private var makeFriendBean: MakeFriendBean? = null

    /**
     * Compared with each child's "FragmentPagerItem:Position" argument in refreshCurrentFeed to
     * find the visible page.
     */
    private var currentPosition = 0

    /**
     * Lazy, so onCreateView and every helper share the same inflated view tree.
     */
    private val binding by lazy { HomeBinding.inflate(layoutInflater) }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addObserver in onViewCreated; without it, session changes would keep reaching
        // this instance after its view is gone.
        UserSession.deleteObserver(accompanyObserver)
        clearCachedViews()
    }

    /**
     * On any UserSession notification, pushes the current turtle-mode flag to RoomEventBus; both
     * notification arguments are ignored.
     */
    private val accompanyObserver =
        Observer { _, _ ->
            RoomEventBus.instance.setTurtleEnabled(UserSession.isTurtleMode())
        }

    // 记录当前选中的 feed 页
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            currentPosition = position
        }

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    }

    /**
     * The first payload that has feed types builds the pager, and later payloads only reload the
     * visible page, so a changed tab list is not rebuilt. A null feed_types leaves the pager
     * untouched.
     */
    private fun bindFeedTypes(makeFriendBean: MakeFriendBean) {
        makeFriendBean.feed_types?.let { list ->
            if (binding.listPager.adapter == null) {
                setupFeedPages(list, makeFriendBean, binding.listPager)
            } else {
                refreshCurrentFeed()
            }
        }
    }

    private fun onBannerClicked(position: Int) {
        // With 3 banners, position 3 returns here because 3 > 2.
        if (bannerAdapter.data.isNullOrEmpty() || position > bannerAdapter.data.size - 1) return
        val bannersBean = bannerAdapter.data[position] ?: return
        // Action types other than these two are ignored.
        when (bannersBean.action_type) {
            "FAST_JOIN" -> joinLantaRen(bannersBean, position)
            "SCHEME" -> handleBannerScheme(bannersBean, position)
        }
    }

    override fun markPaused() {
        super.markPaused()
        EventTracker.pauseTrack(this, -1, 26)
    }

    override fun markResumed() {
        super.markResumed()
        EventTracker.resumeTrack(this, -1, 26)
    }

    override fun getPresenterClass() = MakeFriendPresenter::class.java

    override fun getViewClass() = MakeFriendInfoView::class.java

    /**
     * Reloads only the first resumed feed page whose pager position equals currentPosition, then
     * stops; if no page matches, nothing reloads.
     */
    private fun refreshCurrentFeed() {
        childFragmentManager.fragments.forEach {
            if (it is MakeFriendsFeedFragment && it.isFragmentResumed) {
                if (it.arguments?.getInt("FragmentPagerItem:Position") == currentPosition) {
                    it.reload()
                    return
                }
            }
        }
    }

    /**
     * A null or empty card_status is sent as "UNEDITED".
     */
    private fun postStateEvent() {
        EventBus.instance.post(
            ProfileUpdateEvent(
                makeFriendBean?.card_status?.takeIf { it.isNotEmpty() }?.toString()
                    ?: "UNEDITED"
            )
        )
    }

    /**
     * Runs on the main thread and repeats the auto join using the stored payload's room id, if
     * there is one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: ProfileRefreshEvent) {
        makeFriendBean?.let {
            it.auto_join_info?.voice_room_id?.let { id ->
                joinAutoRoom(id)
            }
        }
    }

    /**
     * Both empty-view actions call autoRefresh, which fires onRefresh and then
     * showHomeContentState, so tapping retries the whole load.
     */
    private fun showEmptyError() {
        binding.run {
            pullRefresh.finishRefresh()
            makeFriendsParent.visibility = ViewGroup.GONE
            emptyView.setOnClickListener(object : EmptyView.ActionListener {
                override fun onEmptyClick() {
                    pullRefresh.autoRefresh()
                }

                override fun onRetryClick() {
                    pullRefresh.autoRefresh()
                }

            })
            emptyView.visibility = View.VISIBLE
        }

    }

    /**
     * Hides the error view and requests data; the result comes back through showMakeFriend or
     * showError.
     */
    private fun showHomeContentState() {
        binding.run {
            emptyView.visibility = ViewGroup.GONE
            pullRefresh.visibility = View.VISIBLE
            presenter?.getAccompanyOverview()
        }
    }

    /**
     * 刷新监听
     */
    private fun setupRefresh() {
        binding.pullRefresh.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                showHomeContentState()
            }
        })
    }

    private fun setupPageListener() {
        binding.listPager.addOnPageChangeListener(pageChangeListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun showError(errorNo: String?, message: String?) {
        showEmptyError()
    }

    /**
     * The listeners are attached before the first request so that its result lands on views that
     * are already configured.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPageListener()
        setupRefresh()
        showHomeContentState()
        UserSession.addObserver(accompanyObserver)
    }

    /**
     * With banners, the recycler is set up once and its data is replaced; otherwise the whole
     * banner parent is hidden.
     */
    private fun updateBanners(makeFriendBean: MakeFriendBean) {
        val bannerRecycler = binding.bannerRecycler
        val bannerParent = binding.bannerParent
        if (makeFriendBean.banners?.isNotEmpty() == true) {
            setupBannerRecycler(bannerRecycler)
            updateBannerList(bannerRecycler, makeFriendBean.banners!!)
            bannerParent.visibility = View.VISIBLE
        } else {
            bannerParent.visibility = View.GONE
        }
    }

    /**
     * The refresh ends and the content is shown even for a null payload, which then returns early
     * and keeps the previous makeFriendBean.
     */
    override fun showMakeFriend(makeFriendBean: MakeFriendBean?) {
        binding.run {
            pullRefresh.finishRefresh()
            makeFriendsParent.visibility = ViewGroup.VISIBLE
            if (makeFriendBean == null) return
            // Must be stored before postStateEvent, which reads this field.
            this@MakeFriendFragment.makeFriendBean = makeFriendBean
            postStateEvent()
            // Pure mode is set again on every payload, either true or false.
            UserSession.setPureMode(makeFriendBean.modes?.contains("PURE") == true)
            // A switch event is posted only when turtle mode is not already on, so repeated TURTLE
            // payloads do not post it again.
            if (!UserSession.isTurtleMode() && makeFriendBean.modes?.contains("TURTLE") == true) {
                EventBus.instance.post(SwitchTurtleEvent())
            }
            updateBanners(makeFriendBean)
            bindFeedTypes(makeFriendBean)
            makeFriendBean.auto_join_info?.let {
                joinAutoRoom(it.voice_room_id)
            }
        }
    }

    /**
     * 根据配置处理 Banner 点击事件中的 Scheme 类型
     */
    private fun handleBannerScheme(item: BannersBean, position: Int) {
        // A null or empty scheme shows a toast. Otherwise the click is tracked with a JSON key
        // such as {"pos":1} and the route is opened.
        if (TextUtils.isEmpty(item.scheme_url)) {
            showToast(context, getString(R.string.app_page_number_exception))
        } else {
            val key = JSONObjectBuilder.build().apply {
                put("pos", position)
            }.create().toString()
            EventTracker.sendEvent(context, -103, 26, key)
            RouteNavigator.openRoute(item.scheme_url)
        }
    }

    private fun setupBannerRecycler(recyclerView: RecyclerView) {
        // Returning here keeps refreshes from adding a second decoration, which would stack the
        // spacing.
        if (recyclerView.adapter != null) return
        val decoration = DividerDecorationFactory.create(context)
            .apply {
                reset()
                setSize(12.dpToPx())
            }.build()
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = bannerAdapter
        bannerAdapter.setOnItemClickListener { _, _, position ->
            onBannerClicked(position)
        }
    }

    private fun updateBannerList(
        recyclerView: RecyclerView,
        list: List<BannersBean>
    ) {
        // The layout manager is replaced only when the banner count changes. For example, 5
        // banners give a horizontal list and 2 give a 3-column grid; an unchanged count keeps the
        // current manager.
        if (bannerAdapter.data.size != list.size) {
            val newLayoutManager = when {
                list.size > 3 -> LinearLayoutManager(recyclerView.context).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
                else -> GridLayoutManager(recyclerView.context, 3)
            }
            recyclerView.layoutManager = newLayoutManager
        }
        bannerAdapter.setNewData(list)
    }

    /**
     * Reports the join, then enters the room with "auto" arguments and an empty callback.
     */
    private fun joinAutoRoom(roomId: Long, item: BaseUser? = null) {
        StatisticsReporter.report(
            requireContext(), "auto", -3, 26,
            0, "", ""
        )
        val args = LantaRenJoiner.buildRoomArgs("auto")
        LantaRenJoiner.enterRoom(requireActivity(), roomId, args, {})
    }

    /**
     * Banner 中点击【FAST_JOIN】处理
     */
    private fun joinLantaRen(item: BannersBean, position: Int) {
        val lantaRenIds = item.voice_room_ids
        if (lantaRenIds.isNullOrEmpty()) {
            showToast(context, getString(R.string.app_room_info_error))
            return
        }
        // A random index is chosen. If the chosen id is not numeric, for example "x" in
        // ["12","x"], nothing happens and no toast is shown.
        val index = lantaRenIds.indices.random()
        val maxIndex = lantaRenIds.size - 1
        lantaRenIds[index].toLongOrNull()?.let { rid ->
            val key = JSONObjectBuilder.build().apply {
                put("room_id", rid)
                put("pos", position)
            }.create().toString()
            EventTracker.sendEvent(context, -103, 26, key)
            val args = LantaRenJoiner.buildRoomArgs("auto")
            LantaRenJoiner.enterRoom(requireActivity(), rid, args, {})
        }
    }

    private fun setupFeedPages(list: List<FeedTypesBean>, makeFriendBean: MakeFriendBean, viewPager: ViewPager) {
        val titles = mutableListOf<String>()
        val pagerItemsBuilder = FragmentPagerItemsBuilder(requireActivity())
        list.forEachIndexed { index, item ->
            val name = item.name ?: return@forEachIndexed
            val args = Bundle().apply {
                putString("feed_type", item.value)
                // Only the item at original index 0 carries the preloaded feeds; if that item has
                // no name, the preload is dropped.
                makeFriendBean.feeds?.takeIf { index == 0 }?.let {
                    putParcelableArrayList("feed_bean_list", makeFriendBean.feeds)
                }
            }
            titles.add(name)
            pagerItemsBuilder.add(
                name,
                MakeFriendsFeedFragment::class.java,
                args
            )
        }
        // Titles were collected in the same order as the pager items, so tab i matches page i.
        setupTabIndicator(context, titles, binding.listPager, binding.feedTypeIndicator)
        viewPager.adapter = TabPagerAdapter(childFragmentManager, pagerItemsBuilder.build())
        // Opens the first page without animation, which matches the starting currentPosition of 0.
        viewPager.setCurrentItem(0, false)
    }

    override fun getLayoutId() = 0

    private var cachedViews: HashMap<Any?, Any>? = null

    /**
     * Does nothing while the map is still null.
     */
    private fun clearCachedViews() {
        cachedViews?.clear()
    }

}
