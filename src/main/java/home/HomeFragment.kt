/*
 * Builds the home screen around a tabbed ViewPager. It has one make-friends page when
 * UserSession.isMakeFriendsOnly() is true, and otherwise a second PlaygroundFragment page at index
 * 1. onViewCreated sets up the views, then the listeners and the EventBus registration, then page
 * tracking. Page changes swap between the card-manager entry and the create-room button, and
 * reaching page 1 hides a tips image and records that in CacheUtil. Bus events update
 * profileStatus, which picks the activity the card entry opens, and can switch to page 1 after a
 * delay.
 */
package home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.base.mvp.PresenterActivity
import app.home.makefriend.ui.MakeFriendFragment
import app.playground.ui.PlaygroundFragment
import app.seaturtle.contract.SeaTurtleMvpView
import app.seaturtle.presenter.SeaTurtlePresenter
import app.track.PageTracker
import app.ui.binding.FragmentHomeBinding
import app.ui.util.EventBus
import app.ui.util.clear.AutoClearFactory
import app.ui.util.dpToPx
import app.ui.util.enterLantaRen
import app.ui.util.setupTabIndicator
import app.core.main.account.UserSession
import app.common.CacheUtil
import app.core.common.ScreenUtils
import app.image.ImageLoader2
import app.util.tab.TabPageItems
import app.util.tab.TabPagerAdapter
import app.common.track.EventTracker
import cn.lannenia.peanut.R
import cn.lannenia.peanut.home.makefriends.ui.EditMakeFriendsInfoActivity
import cn.lannenia.peanut.home.makefriends.ui.MakeFriendsAppealActivity
import cn.lannenia.peanut.message.lantaren.LantaRenSearchActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import event.ProfileUpdateEvent
import event.SwitchTurtleEvent

class HomeFragment : PresenterActivity<SeaTurtlePresenter, SeaTurtleMvpView>() {

    private val binding: FragmentHomeBinding by AutoClearFactory.create { FragmentHomeBinding.inflate(layoutInflater) }
    /**
     * Set false by the first SwitchTurtleEvent that acts and never set back in this class, so at
     * most one delayed switch is scheduled per instance.
     */
    private var isSwitchable = true
    /**
     * Starts empty, so until a ProfileUpdateEvent arrives, openMakeFriendsPage opens
     * EditMakeFriendsInfoActivity.
     */
    private var profileStatus = ""

    override fun getLayoutId(): Int = 0

    override fun getPresenterClass(): Class<SeaTurtlePresenter> = SeaTurtlePresenter::class.java

    override fun getViewClass(): Class<SeaTurtleMvpView> = SeaTurtleMvpView::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupListeners()
        initTracking()
    }

    // 初始化 View，包括状态栏、ViewPager 和提示显示状态
    private fun initViews() {
        updateStatusBar(false)
        // Sizes the spacer view to the system status bar height so the content starts below it.
        binding.viewStatusBar.layoutParams.height = ScreenUtils.getStatusBarHeight(requireContext())
        binding.homeAvatarImg.let {
            val url = UserSession.getBackgroundUrl()
            // A null background URL leaves the image view untouched.
            if (url != null) ImageLoader2.getInstance().loadImage(context, it, url)
        }
        setupViewPager()
        // The tips stay hidden once they were dismissed, and also in make-friends-only mode, where
        // there is no page 1 to lead to.
        if (CacheUtil.getBoolean(KEY_SEA_TURTLE_TIPS, false) || UserSession.isMakeFriendsOnly()) {
            binding.homeSeaTurtleTipsImg.visibility = View.GONE
        }
    }

    // 注册事件监听与点击事件
    private fun setupListeners() {
        // Paired with unregister in onDestroy; the @Subscribe methods below only receive events
        // while registered.
        EventBus.register(this)
        binding.apply {
            homeVoiceSearchImg.setOnClickListener { openVoiceSearch() }
            homeCardManagerLl.setOnClickListener { openMakeFriendsPage() }
            homeCreateRoomTxt.setOnClickListener {
                // When no activity is attached, the click does nothing.
                getActivity()?.also {
                    EventTracker.track(context, -202, 26)
                    enterLantaRen(it, "TURTLE")
                }
            }
            homeViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Position 0 shows the card-manager entry. Position 1 shows the create-room button
                // and dismisses the tips if they were not dismissed yet. Any other position is
                // treated like 0.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        VP_POS_MAKE_FRIENDS -> setHomeCardsVisible(true)
                        VP_POS_TURTLE -> {
                            setHomeCardsVisible(false)
                            if (!CacheUtil.getBoolean(KEY_SEA_TURTLE_TIPS, false)) {
                                dismissTurtleTips()
                            }
                        }

                        else -> setHomeCardsVisible(true)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    // 暂停页面追踪
    override fun markPaused() {
        super.markPaused()
        PageTracker.pause()
        PageTracker.reset()
    }

    // 页面恢复时恢复状态栏与追踪
    override fun markResumed() {
        super.markResumed()
        updateStatusBar(false)
        initTracking()
    }

    // 监听用户资料更新事件
    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onEventUpdateProfile(event: ProfileUpdateEvent?) {
        // A null event is ignored; otherwise the message replaces profileStatus.
        event?.let { profileStatus = it.stateMsg }
    }

    // 切换到海龟页面事件（延迟250ms，防重复）
    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onSwitchTurtleEvent(event: SwitchTurtleEvent?) {
        // Acts only when page 1 is not already showing and no earlier switch was taken.
        if (binding.homeViewPager.currentItem != 1 && isSwitchable) {
            isSwitchable = false
            dismissTurtleTips()
            // The jump happens 250 ms later without animation. Because ViewPager clamps the index
            // to the last page, a one-page pager stays on page 0.
            binding.homeViewPager.postDelayed({ binding.homeViewPager.setCurrentItem(1, false) }, 250)
        }
    }

    // 跳转交友资料页面（资料未编辑时进入 MakeFriendsAppealActivity）
    private fun openMakeFriendsPage() {
        EventTracker.track(context, -102, 26)
        // Only the exact status "UNEDITED" leads to the appeal screen; any other value, including
        // the initial empty string, opens the edit screen.
        val clazz = if (profileStatus == "UNEDITED") {
            MakeFriendsAppealActivity::class.java
        } else {
            EditMakeFriendsInfoActivity::class.java
        }
        startActivity(Intent(requireContext(), clazz))
    }

    // 跳转语音房搜索页面
    private fun openVoiceSearch() {
        EventTracker.track(context, -101, 26)
        startActivity(Intent(requireContext(), LantaRenSearchActivity::class.java))
    }

    // 切换名片管理入口与创建房间按钮的显示状态
    private fun setHomeCardsVisible(isMakeFriendsOrDrift: Boolean) {
        // Exactly one of the two views is visible after each call.
        if (isMakeFriendsOrDrift) {
            binding.homeCardManagerLl.visibility = View.VISIBLE
            binding.homeCreateRoomTxt.visibility = View.GONE
        } else {
            binding.homeCardManagerLl.visibility = View.GONE
            binding.homeCreateRoomTxt.visibility = View.VISIBLE
        }
    }

    // 标记提示已显示过并隐藏提示图标
    private fun dismissTurtleTips() {
        CacheUtil.putBoolean(KEY_SEA_TURTLE_TIPS, true)
        // Reads the flag back after writing it, and hides the image only if the stored value is
        // true.
        if (CacheUtil.getBoolean(KEY_SEA_TURTLE_TIPS, false)) {
            binding.homeSeaTurtleTipsImg.visibility = View.GONE
        }
    }

    // 配置 ViewPager 的 Tab
    private fun setupViewPager() {
        val creator = TabPageItems.Builder(getActivity())
        val titles: ArrayList<String>
        // Make-friends-only mode builds a single page, so VP_POS_TURTLE never exists as a page.
        if (UserSession.isMakeFriendsOnly()) {
            titles = arrayListOf(
                getString(R.string.make_friends),
            )
            titles.forEach {
                creator.add(it, MakeFriendFragment::class.java)
            }
        } else {
            titles = arrayListOf(
                getString(R.string.make_friends),
                getString(R.string.sea_turtle_soup),
            )
            titles.forEachIndexed { index, it ->
                val clazz = when (index) {
                    VP_POS_MAKE_FRIENDS -> MakeFriendFragment::class.java
                    VP_POS_TURTLE -> PlaygroundFragment::class.java
                    else -> MakeFriendFragment::class.java // 未知索引回退
                }
                creator.add(it, clazz)
            }
        }
        binding.apply {
            // Gets the same titles list as the pages, so there is one indicator tab per page.
            setupTabIndicator(
                context,
                titles,
                homeViewPager,
                homeTabIndicator,
                dpToPx(15),
                false,
                R.drawable.shape_tab_50_yellow,
                R.drawable.shape_tab_50_yellow,
                21.0F,
                16.0F
            )
            // Pages are hosted by childFragmentManager, and the builder's items define the page
            // order.
            homeViewPager.adapter = TabPagerAdapter(childFragmentManager, creator.build())
            // Always starts on the make-friends page without a scroll animation.
            homeViewPager.setCurrentItem(VP_POS_MAKE_FRIENDS, false)
        }
    }

    // 启动页面追踪（绑定背景图 + 页面ID）
    private fun initTracking() {
        // Called from onViewCreated and from markResumed, so tracking restarts after each pause,
        // which calls pause and reset.
        PageTracker.bind(binding.homeTopBg)
        PageTracker.startPage("home")
    }

    companion object {
        /**
         * These must match the order of titles in setupViewPager, since onPageSelected and the
         * SwitchTurtleEvent handler compare raw page indices.
         */
        private const val VP_POS_MAKE_FRIENDS = 0
        private const val VP_POS_TURTLE = 1
        /**
         * CacheUtil key that turns true once the tips image has been dismissed.
         */
        private const val KEY_SEA_TURTLE_TIPS = "KEY_SEA_TURTLE_TIPS"
    }
}
