/*
 * Shows a banner and a tabbed pager of turtle cards loaded through TurtleCardListPresenter, with
 * its view built in onCreateView from a binding. Each resume loads the first page until one load
 * succeeds, and pull-to-refresh loads it again. A result fills the banner and builds the tabs on
 * the first success. After that, it refreshes only the child fragment of the selected tab, found
 * through currentPage. Errors hide the content and show an empty view whose clicks start a
 * refresh.
 */
package app.playground.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.base.mvp.PresenterActivity
import app.common.pager.PagerItemAdapter
import app.common.pager.PagerItems
import app.common.track.EventTracker
import shared.media.image.ImageLoader
import app.playground.presenter.TurtleCardListPresenter
import app.router.LinkRouter
import app.seaturtle.preview.contract.SeaTurtleListView
import app.ui.common.BannerClickListener
import app.ui.loader.BannerImageLoader
import app.ui.util.clear.AutoClearFactory
import app.ui.util.MagicIndicatorUtils
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.common.pullrefresh.PullRefreshLayout
import cn.lannenia.peanut.bean.BannerBean
import cn.lannenia.peanut.bean.TypeLabelBean
import cn.lannenia.peanut.bean.home.playground.SeaTurtleListBean
import cn.lannenia.peanut.bean.TurtleBean
import app.ui.binding.PlayBinding
import cn.lannenia.peanut.view.EmptyView
import java.util.ArrayList

class PlaygroundFragment : PresenterActivity<TurtleCardListPresenter, SeaTurtleListView>(),
    SeaTurtleListView {
    
    /**
     * Created on first access; onCreateView returns its root, so the layout comes from this
     * binding.
     */
    private val mBinding by AutoClearFactory { PlayBinding.inflate(layoutInflater) }
    /**
     * Always 1, so every load, pull-to-refresh included, asks for the first page.
     */
    private val pageNumber = 1
    /**
     * Index of the selected tab, set by pageChangeListener and matched by refreshFragments against
     * each child's stored position.
     */
    private var currentPage: Int = 0

    /**
     * Stays true until one result arrives, so every resume retries a load that failed or never
     * ran.
     */
    private var needLoadData = true

    override fun markPaused() {
        super.markPaused()
        EventTracker.trackPageEnd(activity, -2, 26)
    }

    override fun markResumed() {
        super.markResumed()
        if (needLoadData)
            // The load starts before page tracking begins, and tracking runs whether or not a load
            // was needed.
            loadData()
        EventTracker.trackPageStart(activity, -2, 26)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // Only the selection is tracked, and scroll events are ignored.
            currentPage = position
        }
    }

    /**
     * 0 because onCreateView supplies the view from the binding instead.
     */
    override fun getLayoutId(): Int = 0
    override fun getPresenterClass(): Class<TurtleCardListPresenter> =
        TurtleCardListPresenter::class.java

    override fun getViewClass(): Class<SeaTurtleListView> = SeaTurtleListView::class.java


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
    }

    private fun initListener() {
        with(mBinding) {
            pullRefresh.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Reloads page 1; once tabs exist, the result only refreshes the selected tab.
                    loadData()
                }
            })
            listPager.addOnPageChangeListener(pageChangeListener)
        }
    }

    private fun loadData() {
        presenter?.getTurtleGameCardList(pageNumber)
    }

    override fun showSeaTurtleList(data: SeaTurtleListBean?) {
        needLoadData = false
        with(mBinding) {
            // Refresh is finished on both the success path and the error path, so the spinner
            // never stays on.
            pullRefresh.finishRefresh()
            emptyView.visibility = View.GONE
            contentGroup.visibility = View.VISIBLE
        }
        // A null result hides the banner and leaves the tabs untouched, because updateTabs ignores
        // null degrees.
        showBanner(data?.ad_list)
        updateTabs(data?.degrees, data?.content)
    }

    private fun showBanner(list: List<BannerBean>?) {
        // A null or empty list hides the banner; otherwise it is filled before being shown.
        mBinding.banner.visibility = if (list.isNullOrEmpty()) {
            View.GONE
        } else {
            initBanner(list)
            View.VISIBLE
        }
    }

    /**
     * The code and message are not displayed, so every error ends in the same empty view.
     */
    override fun showRequestError(code: String?, message: String?) {
        //网络请求失败要展示空状态视图
        showEmptyView()
    }

    override fun showEmptyView() {
        with(mBinding) {
            pullRefresh.finishRefresh()
            contentGroup.visibility = View.GONE
            // Both the error click and the empty click start the same pull-refresh through
            // autoRefresh.
            emptyView.setOnClickListener(object : EmptyView.OnEmptyClickListener {
                override fun onErrorClick() {
                    mBinding.pullRefresh.autoRefresh()
                }

                override fun onEmptyClick() {
                    mBinding.pullRefresh.autoRefresh()
                }
            })
            mBinding.emptyView.visibility = View.VISIBLE
        }
    }

    private fun transformTab(list: List<TypeLabelBean>) = list.map { it.name }

    /**
     * Only the first tab gets the fetched cards through its arguments. The other tabs are
     * SeaTurtleListFragment and get only the degree id and name.
     */
    private fun initTabs(mTabName: List<TypeLabelBean>, seaTurtles: ArrayList<TurtleBean>?) {
        val indicatorTitles = transformTab(mTabName)
        val adapter = PagerItems.Creator(activity)
        
        mTabName.forEachIndexed { index, item ->
            val bundle = Bundle()
            // Every tab gets its degree id and name as strings under these keys.
            bundle.putString("type_degree", item.id.toString())
            bundle.putString("type_degree_name", item.name.toString())
            if (index == 0) {
                bundle.putParcelableArrayList("type_degree_list", seaTurtles)
                adapter.add(
                    item.name,
                    TurtleListFragment::class.java,
                    bundle
                )
            } else {
                adapter.add(item.name, SeaTurtleListFragment::class.java, bundle)
            }
        }
        
        // The indicator is wired to the pager with the tab titles before the adapter is set.
        MagicIndicatorUtils.initViewPager(
            context,
            indicatorTitles,
            mBinding.listPager,
            mBinding.indicator
        )
        // Set only here, so a non-null adapter in updateTabs means the tabs were already built.
        mBinding.listPager.adapter =
            PagerItemAdapter(
                childFragmentManager,
                adapter.create()
            )
    }

    private fun updateTabs(mTabName: List<TypeLabelBean>?, seaTurtles: ArrayList<TurtleBean>?) {
        // Null degrees leave the pager as it is.
        mTabName?.let {
            val adapter = mBinding.listPager.adapter
            // The first successful load builds the tabs, and later loads keep the existing tabs
            // and only refresh the visible one.
            if (adapter == null) {
                initTabs(it, seaTurtles)
            } else {
                refreshFragments(seaTurtles)
            }
        }
    }
    
    //刷新对应位置的 Fragment
    private fun refreshFragments(seaTurtles: ArrayList<TurtleBean>?) {
        val fsT = childFragmentManager
        for (mFragment in fsT.fragments) {
            val arguments = mFragment.arguments
            var position: Int? = null
            if (arguments != null) {
                // Bundle.getInt returns 0 when the key is missing, so a fragment without that
                // argument counts as the first tab.
                position = arguments.getInt("FragmentPagerItem:Position")
            }
            // With currentPage 0, the TurtleListFragment at position 0 takes the new cards
            // directly. With currentPage 2, the SeaTurtleListFragment whose stored position is 2
            // reloads with its own degree.
            if (mFragment is TurtleListFragment && mFragment.isAdded
                && position == currentPage
            ) {
                mFragment.updateList(seaTurtles)
                // Stops at the first match, so only one fragment is refreshed.
                break
            }
            if (mFragment is SeaTurtleListFragment && mFragment.isAdded
                && position == currentPage
            ) {
                mFragment.reload()
                break
            }
        }
    }

    /**
     * Loads each banner image through ImageLoader into a RoundedImageView with radius 24 and
     * center crop.
     */
    inner class BannerAdapter : BannerImageLoader<NetImageView> {

        override fun displayImage(
            context: Context,
            path: Any,
            isAuto: Boolean,
            imageView: NetImageView
        ) {
            ImageLoader.getInstance().load(context, imageView, path)
        }

        override fun createImageView(context: Context): RoundedImageView {
            return RoundedImageView(context).apply {
                setRadius(24)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }

    class BannerItemClickListener(private val banners: List<BannerBean>) : BannerClickListener {

        override fun onBannerClick(position: Int) {
            // position indexes the same list passed to setImages, so the click opens that banner's
            // link.
            LinkRouter.open(banners[position].link)
        }
    }

    private fun initBanner(banners: List<BannerBean>) {
        with(mBinding) {
            // The loader and click listener are set before the images, and start runs last.
            banner.setImageLoader(BannerAdapter())
            banner.setOnBannerListener(BannerItemClickListener(banners))
            banner.setImages(banners)
            banner.start()
        }
    }
}
