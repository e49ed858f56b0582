/*
 * Shows voice rooms in a two-column grid. The first page comes either from a non-empty list passed
 * in the arguments or, when that list is absent or empty, from `RoomEnterRequest` through
 * `reload`/`loadData`. Each time data arrives, the code fills the list, may auto-join a room or
 * show a new-comer popup, rebuilds the notice flipper and rebuilds the top banner. `hasBanner` and
 * `bannerVisible` are shared by `setBanners`, the pull listener and the app bar offset listener,
 * which together drive the host `MainActivity`'s bottom bar visibility and offset. Page events
 * carrying the channel type are tracked on every pause and resume.
 */
package app.lantaren.join

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ui.common.StateView
import app.base.mvp.BaseListFragment2
import app.ui.common.BannerClickListener
import app.core.common.JsonObjectBuilder
import app.core.util.KeyboardUtil
import app.core.common.ScreenUtils
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.core.common.pull.SimpleOnPullListener
import app.common.track.EventTracker
import app.core.common.statistics.StatisticsReporter
import app.api.ApiConfigure
import app.popup.room.NewComerPopup
import deeplink.route.DeepLinkHandler
import app.core.main.account.UserSession
import app.ui.util.createDividerDecoration
import app.ui.util.dpToPx
import app.ui.util.showErrorToast
import app.core.main.widget.EmptyErrorView
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.base.view.banner.Banner
import cn.lannenia.common.pullrefresh.PullRefreshLayout
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.peanut.R
import cn.lannenia.peanut.WebViewActivity
import cn.lannenia.peanut.bean.BannerBean
import cn.lannenia.peanut.bean.NewComerPackage
import cn.lannenia.peanut.bean.NoticeBean
import cn.lannenia.peanut.bean.LantaRenFlowBean
import cn.lannenia.peanut.bean.LantaRenListBean
import cn.lannenia.peanut.main.MainActivity
import cn.lannenia.peanut.message.voiceroom.adapter.LantaRenListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * [语音房间] 列表
 *
 */
class LantaRenListFragment : BaseListFragment2<LantaRenListBean, DefaultViewHolder>() {

    /**
     * Lazy because resources and context are only usable once the fragment is attached; the value
     * is the status bar height plus the banner dimension. It serves as top padding when there is
     * no banner and is subtracted from the app bar height in the offset math.
     */
    private val headerHeightLazy by lazy {
        ScreenUtils.getStatusBarHeight(context) + resources.getDimensionPixelSize(R.dimen.living_banner_height)
    }

    /**
     * Zero means no category; any positive value is stamped onto every loaded item, for both the
     * seeded list and fetched pages.
     */
    private var categoryId: Long = 0

    /**
     * Only used with the seeded list; fetched pages take `has_next` from the response instead.
     */
    private var hasNext: Boolean = true

    private var bannerList: ArrayList<BannerBean>? = null

    private var roomList: ArrayList<LantaRenListBean>? = null

    /**
     * Passed to `fetchRoomFlow`; only the value "ALL" enables auto-join and the notice board on
     * page 1. Unlike `getChannelType`, it defaults to an empty string when no "type" argument
     * exists.
     */
    private var roomType: String = ""

    /**
     * Room to auto-join from the seeded list; cleared in `onDestroyView`.
     */
    private var lantaRenInfo: LantaRenListBean? = null

    private var newComerPackage: NewComerPackage? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_voice_room_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments every field keeps its default, so `roomList` stays null and
        // `onViewCreated` falls through to `reload()`.
        arguments?.let {
            roomType = it.getString("type") ?: ""

            lantaRenInfo = it.getParcelable("voice_room_info")
            newComerPackage = it.getParcelable("new_comer_package")

            roomList = it.getParcelableArrayList("list")
            bannerList = it.getParcelableArrayList("banner")
            hasNext = it.getBoolean("has_next")
            categoryId = it.getLong("category_id")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getRecyclerView()?.setPadding(15.dpToPx(), 0, 15.dpToPx(), 0)


        val list = roomList
        // Seeded path: the prefilled list is shown without a network call, and the notice and
        // banners come from the arguments too.
        if (!list.isNullOrEmpty()) {
            // set category id
            if (categoryId > 0) {
                list.forEach {
                    it.categoryId = categoryId
                }
            }

            updateData(list, false, hasNext)

            val noticeBean = arguments?.getParcelable<NoticeBean>("notice_tip")
            showNotice(noticeBean)

            // Auto-join and the new-comer popup exclude each other; the popup needs non-empty
            // content and a non-zero room id, and the content string doubles as the fragment tag.
            if (lantaRenInfo != null && list.isNotEmpty()) {
                // auto join room
                autoJoinRoom(lantaRenInfo, list)
            } else {
                if (newComerPackage?.content?.isNotEmpty() == true && newComerPackage?.voice_room_id != 0L) {
                    val newComerPopup = NewComerPopup(newComerPackage!!.content, newComerPackage!!.voice_room_id)
                    newComerPopup.show(parentFragmentManager, newComerPackage!!.content)
                }
            }

            setBanners(bannerList)

            // The loading state is set to true after data is shown here and after every successful
            // fetch; the scroll listener sets it back to false once scrolling goes idle.
            KeyboardUtil.setLoadingState(getRecyclerView(), true)
        } else {
            reload()
        }

        // Pulls are forwarded only while a banner is loaded, as an inverted progress: progress
        // 0.25 sends 0.75 to `MainActivity.setPullOffset`.
        view.findViewById<PullRefreshLayout>(R.id.pull_layout)?.setOnPullListener(object :
            SimpleOnPullListener() {
            override fun onPull(progress: Float, state: Int) {
                if (!isBannerLoaded()) {
                    return
                }

                if (activity is MainActivity) {
                    (activity as MainActivity).setPullOffset(1 - progress)
                }
            }
        })

    }

    /**
     * auto join room
     */
    private fun autoJoinRoom(lantaRen: LantaRenListBean?, list: ArrayList<LantaRenListBean>?) {
        // Nothing happens for a null room or an empty list, so a page without `auto_join_info`
        // skips joining.
        if (lantaRen == null || list.isNullOrEmpty()) return

        StatisticsReporter.report(context, "auto", -3, 26 /* auto join room*/, 0, "", "")
        val args = LantaRenJoiner.buildRoomArgs(source = "auto")
        // The join result is ignored here, whereas the item click path removes the room when the
        // callback reports false.
        LantaRenJoiner.confirmAndJoinRoom(activity, lantaRenId = lantaRen.voice_room_id, args = args) { }
    }

    /**
     * top notice
     */
    private fun showNotice(tips: NoticeBean?) {
        val tipsLayout = view?.findViewById<ViewGroup>(R.id.layout_tip) ?: return
        val flipper = view?.findViewById<ViewFlipper>(R.id.view_flipper) ?: return

        // Stopping and clearing first lets this run again, for example on a page-1 reload, without
        // stacking the previous tips.
        flipper.stopFlipping()

        flipper.removeAllViews()

        // set live notice
        val list = tips?.list
        if (list.isNullOrEmpty()) {
            tipsLayout.visibility = View.GONE
            return
        }

        tipsLayout.visibility = View.VISIBLE

        // At most 10 tips are shown; with 14 tips only indices 0–9 are inflated.
        val itemlist = if (list.size > 10) {
            list.subList(0, 10)
        } else {
            list
        }

        // update flipperText
        itemlist.forEach { tip ->
            val itemView = layoutInflater.inflate(R.layout.item_flipper_layout_new, flipper, false)
            val flipperText = itemView.findViewById<TextView>(R.id.content_tv)

            // Renders `content` with each of the `hl_texts` highlighted in the given color.
            flipperText.text = KeyboardUtil.highlightText(
                requireContext(),
                tip.content,
                tip.hl_texts,
                R.color.color_ffad42,
                null
            )
            flipper.addView(itemView)
        }

        // set click event for notice
        tipsLayout.setOnClickListener {
            DeepLinkHandler.handleLink(WebViewActivity.resolve(ApiConfigure.EventType.TIP_VOICE_ROOM_NOTICE), null)
            EventTracker.trackClick(context, -3, 21)
        }

        flipper.startFlipping()

        // report exposure
        EventTracker.trackExposure(context, -3, 21)
    }

    /**
     * set banners
     */
    private fun setBanners(banners: ArrayList<BannerBean>?) {
        val bannerContainer = view?.findViewById<ViewGroup>(R.id.fl_top_banner)
        val appbarLayout = view?.findViewById<AppBarLayout>(R.id.appbar)
        // Removed up front and re-added only in the banner branch, so repeated calls never
        // register the listener twice.
        appbarLayout?.removeOnOffsetChangedListener(offsetChangedListener)

        bannerContainer?.removeAllViews()

        // Covers both a missing container and a null or empty list. The header height becomes top
        // padding, `hasBanner` is set to false so pulls stop reaching the activity, and the bottom
        // bar is shown.
        if (bannerContainer == null || banners.isNullOrEmpty()) {
            // reset top padding
            view?.setPadding(0, getHeaderHeight(), 0, 0)

            bannerContainer?.visibility = View.GONE

            hasBanner = false
            setTopBoardVisible(false)

            if (isResumed) {
                setBottomBarVisible(true)
            }
            return
        }

        // set banner visible
        bannerContainer.visibility = View.VISIBLE

        hasBanner = true
        setTopBoardVisible(true)

        // show appbar
        appbarLayout?.setExpanded(true, false)
        if (isResumed) {
            setBottomBarVisible(false)
        }

        // use banner layout params
        appbarLayout?.addOnOffsetChangedListener(offsetChangedListener)
        // Padding is cleared because the banner itself now fills the top area.
        view?.setPadding(0, 0, 0, 0)

        // Inflated straight into the container; the banner is then looked up through the
        // fragment's root view.
        layoutInflater.inflate(R.layout.view_banner_list, bannerContainer, true)
        val banner = view?.findViewById<Banner>(R.id.banner_view)
        if (banner != null) {
            banner.setData(banners)
            banner.setOnItemClickListener(object : BannerClickListener {
                override fun onBannerClick(position: Int) {
                    try {
                        // The list captured from this call is used, so each position maps to the
                        // banners passed in. Any exception, such as an out-of-range position, is
                        // only printed.
                        val banner = banners!![position]

                        // report click event
                        EventTracker.trackClick(requireContext(), banner.id, 21)

                        DeepLinkHandler.handleLink(banner.link, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
            banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            banner.startAutoPlay()
        }
    }

    // region offset
    private fun getHeaderHeight(): Int {
        return headerHeightLazy
    }

    /**
     * True only after `setBanners` received a non-empty list and found its container.
     */
    private var hasBanner: Boolean = false

    private fun isBannerLoaded(): Boolean {
        return hasBanner
    }

    /**
     * Changed only through `setTopBoardVisible`, which both banner branches and the offset
     * listener call.
     */
    private var bannerVisible: Boolean = false

    fun isBannerVisible(): Boolean {
        return bannerVisible
    }

    private val offsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appbarLayout: AppBarLayout, verticalOffset: Int) {
            // The scroll range is the app bar height minus the header. With a 600px app bar and a
            // 200px header the range is 400. An offset of -100 gives 0.25, which shows the board
            // and hides the bottom bar; -300 gives 0.75, which reverses both.
            val masterHeight = appbarLayout.measuredHeight - getHeaderHeight()
            val offset = abs(verticalOffset) * 1f / masterHeight

            // The `isBannerVisible` checks mean that only crossings of the 0.5 threshold toggle
            // visibility, not every pixel of scrolling.
            if (offset < 0.5f) {
                if (!isBannerVisible()) {
                    setTopBoardVisible(true)

                    if (isResumed) {
                        setBottomBarVisible(false)
                    }
                }
            } else {
                if (isBannerVisible()) {
                    setTopBoardVisible(false)
                    if (isResumed) {
                        setBottomBarVisible(true)
                    }
                }
            }

            // Doubled so the bottom bar offset reaches 1 at the halfway point; 0.25 sends 0.5.
            setBottomBarOffset(offset * 2)
        }
    }

    private fun setTopBoardVisible(visible: Boolean) {
        bannerVisible = visible
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // `lantaRenInfo` is read only in `onViewCreated`. A view recreated later without a new
        // `onCreate` therefore skips auto-join and can reach the new-comer branch instead.
        lantaRenInfo = null
    }


    /**
     * Does nothing unless the fragment is resumed and hosted by `MainActivity`;
     * `setBottomBarOffset` below follows the same rule.
     */
    private fun setBottomBarVisible(visible: Boolean) {
        if (!isResumed) {
            return
        }

        if (activity is MainActivity) {
            (activity as MainActivity).setBottomBarVisible(visible)
        }
    }

    private fun setBottomBarOffset(offset: Float) {
        if (!isResumed) {
            return
        }

        if (activity is MainActivity) {
            (activity as MainActivity).setBottomBarOffset(offset)
        }
    }

    // endregion

    override fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    KeyboardUtil.setLoadingState(recyclerView, false)
                }
            }
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Two columns per row.
        return GridLayoutManager(context, 2)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return createDividerDecoration(context!!, 10, true)
    }

    override fun createStateView(): StateView {
        return EmptyErrorView.createEmptyOutLive(requireContext(), "暂无直播")
    }

    override fun createAdapter(): BaseQuickAdapter<LantaRenListBean, DefaultViewHolder> {
        // Starts empty; rows arrive only through `updateData`.
        return LantaRenListAdapter(ArrayList(), 0)
    }


    override fun loadData(isLoadMore: Boolean, page: Int, isRetry: Boolean) {
        // State is reset only for a fresh first load; paging and retries keep the current list.
        if (!isLoadMore && !isRetry) {
            resetState()
        }

        // `context!!` throws if the fragment is detached when a load starts.
        val request = RoomEnterRequest(context!!)
        request.fetchRoomFlow(page, 0, roomType, object : ResultCallback<LantaRenFlowBean>() {

            override fun onSuccess(bean: LantaRenFlowBean?) {
                // A null body returns silently, without calling `onLoadFailed`.
                bean ?: return

                val modes = bean.modes
                // Pure mode is on only when `modes` contains "PURE"; a null `modes` turns it off.
                UserSession.setPureMode(modes?.contains("PURE") == true)

                // set category id
                if (categoryId > 0) {
                    bean.flow?.forEach {
                        it.categoryId = categoryId
                    }
                }

                // A null `has_next` counts as no further pages.
                updateData(bean.flow, isLoadMore, bean.has_next == true)

                // Only page 1 touches the header. The notice board and auto-join are refreshed
                // just for "ALL", while banners are rebuilt for every room type.
                if (page == 1) {
                    if ("ALL" == roomType) {
                        // auto join room
                        autoJoinRoom(bean.auto_join_info, bean.flow)

                        showNotice(bean.top_board)
                    }

                    setBanners(bean.ad_list)

                }

                KeyboardUtil.setLoadingState(getRecyclerView(), true)
            }

            override fun onError(apiError: ApiError) {
                super.onError(apiError)
                // The list is marked failed before the error toast is shown.
                onLoadFailed()

                showErrorToast(apiError)
            }
        })
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val viewId = view?.id

        // Only taps on the label view are handled; other child clicks reach only the superclass.
        if (viewId == R.id.ll_label) {

            if (view is ETADLayout) {
                view.report()
            }

            val item = getItem(position)
            item?.let {
                EventTracker.reportPage(requireContext(), "recommend")

                val args = LantaRenJoiner.buildRoomArgs(source = "home")
                // `activity!!` throws if the fragment is detached. When the callback reports
                // false, the clicked room is taken out of the data list and the adapter.
                LantaRenJoiner.confirmAndJoinRoom(activity!!, lantaRenId = item.voice_room_id, args = args) {
                    if (!it) {
                        (getData() as? MutableList<LantaRenListBean>)?.remove(item)
                        removeAt(position)
                    }
                }
            }
        }
    }

    override fun markPaused() {
        super.markPaused()

        // Pause and resume both send the channel type, so each event carries the same "channel"
        // field.
        val jsonObj = JsonObjectBuilder.create()
            .put("channel", getChannelType())
            .build()

        EventTracker.trackPageEvent(
            this,
            -1L,
            21,
            "",
            jsonObj.toString()
        )
    }

    override fun markResumed() {
        super.markResumed()

        val jsonObj = JsonObjectBuilder.create()
            .put("channel", getChannelType())
            .build()

        EventTracker.trackEvent(
            this,
            -1,
            21,
            "",
            jsonObj.toString()
        )
    }

    /**
     * Falls back to "ALL" when there are no arguments or no "type" key; a stored empty string is
     * returned unchanged.
     */
    private fun getChannelType(): String {
        var typeStr = "ALL"
        val arg = arguments
        if (arg != null) {
            typeStr = arg.getString("type", "ALL") ?: "ALL"
        }

        return typeStr
    }
}
