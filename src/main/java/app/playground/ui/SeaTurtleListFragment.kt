/*
 * Shows a paged list of turtle game cards for one difficulty type, which is taken from the
 * fragment arguments in onCreate. onViewCreated turns pull-to-refresh off and starts the first
 * load. Each loadData call records whether it is a load-more and passes the page and difficulty to
 * the presenter. The presenter answers through showSeaTurtleList or showRequestError, which feed
 * the inherited updateData, showEmptyView or onLoadFailed. Tapping a card's whole layout enters
 * that card's room, and resume and pause each send an exposure event tagged with the tab name.
 */
package app.playground.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.StateView
import app.base.mvp.PresenterListFragment
import app.common.JSONObjectBuilder
import app.common.track.EventTracker
import app.seaturtle.preview.contract.SeaTurtleListView
import app.playground.presenter.TurtleCardListPresenter
import app.core.main.widget.EmptyErrorView
import app.ui.util.createDividerDecoration
import app.ui.util.showToast
import app.lantaren.join.LantaRenJoiner
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.pullrefresh.PullRefreshLayout
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.home.playground.SeaTurtleListBean
import cn.lannenia.peanut.bean.TurtleBean
import cn.lannenia.peanut.home.playground.adapter.SeaTurtleListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

/** 海龟汤Fragment */
class SeaTurtleListFragment :
    PresenterListFragment<TurtleCardListPresenter, SeaTurtleListView, TurtleBean, DefaultViewHolder>(),
    SeaTurtleListView {

    /**
     * Difficulty key read from the "type_degree" argument and sent with every page request; it
     * stays empty when the argument is absent.
     */
    private var typeDegree = ""

    /**
     * Tab display name from "type_degree_name", used only as the "tab" value in the exposure
     * tracking params.
     */
    private var typeDegreeName = ""

    /**
     * The presenter callback does not carry the load-more flag, so it is kept here for
     * showSeaTurtleList to pass to updateData (append versus replace).
     */
    private var isLoadingMore = false

    override fun getLayoutId(): Int {
        return R.layout.sea_turtle_list_layout
    }

    /** 页面首次进入时加载数据 */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disablePullRefresh(view)
        loadInitialData()
    }

    /** 下拉刷新需要禁用 */
    private fun disablePullRefresh(view: View) {
        view.findViewById<PullRefreshLayout>(R.id.refresh).setPullRefreshEnable(false)
    }

    /** 加载第一页数据 */
    private fun loadInitialData() {
        // requestData only shows the empty state; reload asks for page 1.
        reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // onCreate runs before onViewCreated, so typeDegree is already set when loadInitialData
        // triggers the first request.
        super.onCreate(savedInstanceState)
        arguments?.let {
            typeDegree = it.getString("type_degree").orEmpty()
            typeDegreeName = it.getString("type_degree_name").orEmpty()
        }
    }

    override fun markResumed() {
        super.markResumed()
        // Builds a JSON string such as {"tab":"<name>"} from the tab name; an empty name is sent
        // as an empty value.
        val params = JSONObjectBuilder.build().put("tab", typeDegreeName).create().toString()
        EventTracker.onExposure(this, -203, 26, "", params)
    }

    override fun markPaused() {
        super.markPaused()
        val params = JSONObjectBuilder.build().put("tab", typeDegreeName).create().toString()
        EventTracker.onExposure(this, -203L, 26, "", params)
    }

    /** 打开指定位置房间 */
    private fun openRoomAt(position: Int) {
        // The position comes from the adapter's child-click callback and indexes the adapter's
        // data list directly.
        val item = adapter.data[position]
        val params = LantaRenJoiner.buildRoomArgs("auto", extra = null)
        LantaRenJoiner.enterRoom(activity, item.room_id, params) { }
    }

    /** 创建adapter */
    override fun createAdapter(): BaseQuickAdapter<TurtleBean, DefaultViewHolder> {
        return SeaTurtleListAdapter(arrayListOf())
    }

    /** 创建状态视图 */
    override fun createStateView(): StateView {
        return EmptyErrorView.createEmptyView(context, getString(R.string.hint_comm_empty))
    }

    /** 设置列表分割线 */
    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return createDividerDecoration(context, 10, false)
    }

    /** 子View点击事件 */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // Only the whole-card layout opens a room; other child ids do nothing beyond the base
        // class handling.
        when (view?.id) {
            //点击房间
            R.id.cv_room_theme_whole_layout -> {
                openRoomAt(position)
            }
        }
    }

    /** 加载presenter */
    override fun getPresenterClass(): Class<TurtleCardListPresenter> {
        return TurtleCardListPresenter::class.java
    }

    /** 关联presenter对应的view */
    override fun getViewClass(): Class<SeaTurtleListView> {
        return SeaTurtleListView::class.java
    }

    override fun loadData(isLoadMore: Boolean, page: Int, isRetry: Boolean) {
        // Stored before the request because the result arrives later, in a separate callback.
        isLoadingMore = isLoadMore
        presenter.getTurtleGameCardList(page, typeDegree)
    }

    override fun showSeaTurtleList(bean: SeaTurtleListBean?) {
        // The empty view is used only when bean is non-null, content is null or empty and
        // page_size is 0; for example, content [] with page_size 20 still goes to updateData with
        // an empty list.
        if (bean?.content.isNullOrEmpty() && bean != null && bean.page_size == 0) {
            showEmptyView()
            return
        }
        // A null bean passes null content, and a null has_next counts as false, so no further page
        // is offered.
        updateData(bean?.content, isLoadingMore, bean?.has_next == true)
    }

    override fun showRequestError(msg: String?, reqCode: String?) {
        // The toast appears only for a non-null message, but onLoadFailed runs in every case.
        msg?.let { showToast(msg) }
        onLoadFailed()
    }

}
