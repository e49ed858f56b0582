/*
 * Shows server-loaded room categories as tabs in a ViewPager, with a top bar whose opacity and
 * tint follow whether the selected page shows a banner. onViewCreated wires the listeners, starts
 * the room-flow request and subscribes to UserSession; onDestroyView unsubscribes. On success,
 * RoomFlowCallback builds one LantaRenListFragment per category, gives only the "ALL" tab the
 * already-loaded list data, and then selects that tab. Tab events are reported from roomTypes and
 * currentPosition whenever the page changes or the fragment is paused or resumed.
 */
package app.lantaren.join

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.base.mvp.BaseFragment
import app.core.common.ScreenUtils
import app.common.track.EventTracker
import app.core.common.fragment.FragmentPagerItemAdapter
import app.core.common.fragment.FragmentPagerItems
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.core.main.R
import app.api.ApiConfigure
import app.ui.binding.CreateLiveBinding
import app.bindphone.RoomEventBus
import deeplink.route.RouteNavigator
import app.core.main.account.UserSession
import app.ui.util.setupTabIndicator
import app.ui.util.showErrorToast
import cn.lannenia.peanut.bean.LantaRenFlowBean
import cn.lannenia.peanut.bean.LantaRenType
import cn.lannenia.peanut.message.lantaren.LantaRenSearchActivity
import cn.lannenia.peanut.view.EmptyView
import cn.lannenia.peanut.view.indicator.CommonTitleIndicator
import com.base.router.helper.ArgsHelper
import java.util.Observer

class LantaRenRecommendFragment : BaseFragment() {
    /**
     * Index of the selected page. It starts at 0, so the first report after loading goes to
     * roomTypes[0] until onPageSelected moves it to the ALL tab.
     */
    private var currentPosition = 0
    private lateinit var binding: CreateLiveBinding
    /**
     * Stays null until the first successful load, and trackTabExposure returns early while it is
     * null or empty.
     */
    private var roomTypes: ArrayList<LantaRenType>? = null
    /**
     * Passed to setupTabIndicator as views; setIndicatorDark retints whatever indicators it holds.
     */
    private val titleIndicatorList by lazy { ArrayList<CommonTitleIndicator>() }
    private lateinit var activity: Activity
    /**
     * Runs when UserSession notifies. It hides the rank entry in pure mode and reposts the flag on
     * RoomEventBus. It is removed in onDestroyView so it does not reach a released binding.
     */
    private val roomStatusObserver = Observer { _, _ ->
        binding.rankLayout.visibility = if (UserSession.isPureMode()) View.GONE else View.VISIBLE
        RoomEventBus.getInstance().post(UserSession.isPureMode())
    }

    override fun getLayoutId(): Int {
        // The view comes from CreateLiveBinding in onCreateView, not from a layout id.
        return 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if the fragment is not attached. The cached Activity is then used by the request
        // and by the tracking calls.
        activity = getActivity()!!
        binding = CreateLiveBinding.inflate(layoutInflater)
        return binding.rootView
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        loadRoomTypes()
        UserSession.addObserver(roomStatusObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UserSession.deleteObserver(roomStatusObserver)
    }
    override fun markPaused() {
        super.markPaused()
        trackTabExposure(currentPosition, false)
    }

    override fun markResumed() {
        super.markResumed()
        trackTabExposure(currentPosition, true)
        updateStatusBar(false)
    }

    private fun loadRoomTypes() {
        if (getActivity() == null) {
            return
        }
        binding.loadingView.startLoading()
        binding.emptyView.visibility = View.GONE
        // RoomFlowCallback receives the result and replaces the loading state.
        RoomEnterRequest(activity).loadRoomFlow(1, 0, "ALL", RoomFlowCallback())
    }

    private inner class RoomFlowCallback : ResultCallback<LantaRenFlowBean>() {
        override fun onSuccess(data: LantaRenFlowBean?) {
            if (getActivity() == null) {
                return
            }
            binding.topLayout.visibility = View.VISIBLE
            // A missing modes list counts as not pure.
            val modes = data?.modes ?: listOf()
            UserSession.setPureMode(modes.contains("PURE"))
            binding.loadingView.stopLoading()
            // With null data only the top layout becomes visible, and no tabs are built.
            data?.run {
                binding.emptyView.visibility = View.GONE
                room_types?.run {
                    roomTypes = this
                    val mFragmentPagerItems: FragmentPagerItems.FragmentPagerItemsBuilder =
                            FragmentPagerItems.FragmentPagerItemsBuilder(getActivity())
                    val titleList = ArrayList<String>()
                    // Stays 0 if no type has the value "ALL", so the pager then settles on the
                    // first tab.
                    var allIndex = 0
                    for (i in roomTypes?.indices ?: listOf()) {
                        val title = roomTypes!![i].name
                        val type = roomTypes!![i].value
                        val bundle = Bundle().apply {
                            putString("type", type)
                        }
                        // Only the ALL tab's bundle carries the loaded flow, the paging flag and
                        // the top-level extras. The other tabs get just their type and category
                        // id.
                        if (TextUtils.equals(type, "ALL")) {
                            allIndex = i
                            bundle.apply {
                                putParcelableArrayList("list", data.flow)
                                putBoolean("has_next", data.has_next)
                                putParcelable("voice_room_info", data.auto_join_info)
                                putParcelable("notice_tip", data.top_board)
                                putParcelable("new_comer_package", data.new_comer_package)
                            }
                        }
                        // data.ad_list is the same on every pass, so every tab gets the same
                        // banner list and each pass sets the same status bar style.
                        if (data.ad_list.isNullOrEmpty()) {
                            updateStatusBar(true)
                        } else {
                            bundle.putParcelableArrayList("banner", data.ad_list)
                            updateStatusBar(false)
                        }
                        bundle.putLong("category_id", roomTypes!![i].cid)

                        mFragmentPagerItems.add(title, LantaRenListFragment::class.java, bundle)
                        titleList.add(title)
                    }
                    setupTabIndicator(getActivity()!!, titleList, binding.viewPager, binding.indicator, views = titleIndicatorList)
                    binding.viewPager.adapter = FragmentPagerItemAdapter(childFragmentManager, mFragmentPagerItems.build())
                    // Selects the ALL tab after 500 ms. If allIndex is not 0, this fires
                    // onPageSelected, which corrects currentPosition and the tab reports.
                    binding.viewPager.postDelayed({ binding.viewPager.currentItem = allIndex }, 500)
                    // On a first load currentPosition is still 0, so this reports the first tab.
                    trackTabExposure(currentPosition, true)
                }
            }
        }

        override fun onError(error: ApiError?) {
            if (getActivity() == null) {
                return
            }
            // Stops the spinner and shows the empty view, whose click listener below retries the
            // request.
            binding.loadingView.stopLoading()
            binding.emptyView.visibility = View.VISIBLE
            showErrorToast(error)
        }
    }

    fun initViews() {
        binding.statusBarView.layoutParams.height = ScreenUtils.getStatusBarHeight(context)
        val lantaRenId = UserSession.getGuildId()
        // A guild id of 0 means the user has no guild, so the create entry is hidden and not
        // reported.
        val isHasGuild = lantaRenId != 0
        binding.createLiveLayout.visibility = if (isHasGuild) View.VISIBLE else View.GONE
        if (isHasGuild) EventTracker.trackExposure(context, -102, 21)
        // 点击创建房间
        binding.createLiveLayout.setOnClickListener {
            EventTracker.trackClick(context, -4, 21)
            startActivity(Intent(context, LantaRenSearchActivity::class.java))
        }
        binding.rankLayout.setOnClickListener {
            EventTracker.trackClick(context, -103, 21)
            RouteNavigator.navigateTo("/web/activity", ArgsHelper.ofUrl(ApiConfigure.EventType.RANK_URL))
        }

        // Both a retry click and an empty click reload the whole category list.
        binding.emptyView.setOnClickListener(object : EmptyView.OnRetryListener {
            override fun onRetryClick() {
                loadRoomTypes()
            }

            override fun onEmptyClick() {
                loadRoomTypes()
            }
        })

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Ends the report for the old tab before starting the new one. Moving from page 0
                // to page 2 gives (0, false) and then (2, true).
                trackTabExposure(currentPosition, false)
                currentPosition = position
                trackTabExposure(currentPosition, true)

                val adapter = binding.viewPager.adapter
                // getFragment can return something other than a LantaRenListFragment, such as a
                // page that is not created yet, so the is-check guards the style change.
                val fragment = (adapter as FragmentPagerItemAdapter).getFragment(position)
                if (fragment is LantaRenListFragment) {
                    // A page without a visible banner gets the opaque bar with dark icons, and a
                    // page with a banner gets the transparent bar.
                    updateTopBarStyle(!fragment.isBannerVisible())
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    fun setIndicatorDark(isDarkMode: Boolean) {
        binding.createLiveImage.setImageResource(if (isDarkMode) R.drawable.ic_create_live_dark else R.drawable.ic_create_live)
        titleIndicatorList.forEach { it.setDark(isDarkMode) }
    }

    fun updateTopBarStyle(isDarkMode: Boolean) {
        // With true the bar background becomes fully opaque (alpha 255) and the icons turn dark.
        // With false the background becomes fully transparent (alpha 0) and the icons turn light.
        // In both cases the whole layout stays fully visible.
        if (isDarkMode) {
            setTopBarAlpha(1f)
            setIndicatorDark(true)
        } else {
            setTopBarAlpha(0f)
            setIndicatorDark(false)
        }
        setTopLayoutAlpha(1f)
    }

    fun setTopBarAlpha(alpha: Float) {
        // Scales 0..1 to 0..255: 1f gives 255 and 0.5f gives 127. Values above 255 are clamped,
        // and mutate keeps the change off other users of the same drawable.
        val alphaInt = (255 * alpha).toInt()
        binding.topLayout.background.mutate().alpha = if (alphaInt > 255) 255 else alphaInt
    }

    fun setTopLayoutAlpha(alpha: Float) {
        binding.topLayout.alpha = alpha
    }

    fun trackTabExposure(position: Int, expose: Boolean) {
        // Returns before any categories are loaded or when the position is negative.
        if (position < 0 || roomTypes.isNullOrEmpty()) {
            return
        }
        if (expose) {
            // cid is narrowed to Int for the tracker. With expose false, the tab is reported
            // through trackClick instead.
            EventTracker.trackExposure(activity, roomTypes!![position].cid.toInt(), 13)
        } else {
            EventTracker.trackClick(activity, roomTypes!![position].cid.toInt(), 13)
        }
    }
}
