/*
 * Provides a reusable pull-to-refresh, paged RecyclerView screen: subclasses supply an adapter and
 * a loadData implementation, then report results back through updateData, updateDataFull or
 * onLoadFailed. onViewCreated wires the layout's refresh view, list and loading view, with this
 * class as the listener for refresh, load-more and item events. Refresh, retry and load-more all
 * funnel into loadData with a page number, while the shared page, hasMore and loading fields gate
 * repeated requests. Those fields are advanced or cleared when results or failures come back. When
 * the list ends up empty, requestData shows the optional state view's empty display.
 */
package app.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.StateView;

import cn.lannenia.base.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseListFragment2<T, K extends BaseViewHolder>
        extends BaseFragment implements
        PullRefreshLayout.OnRefreshListener,
        PullRefreshLayout.OnLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener,
        BaseQuickAdapter.UpFetchListener {
    public Context context;
    /** The same context (Kotlin subclasses name it mContext). */
    public Context mContext;
    public PullRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LoadingView loadingView;
    public StateView stateView;
    public BaseQuickAdapter<T, K> adapter;
    /**
     * Next page number to request; starts at 1, becomes 2 after a successful refresh that may have
     * more, and grows by one per successful load-more.
     */
    public int page = 1;
    /**
     * Set while a loadData call is outstanding; cleared by updateDataFull, onLoadFailed and
     * onDestroyView.
     */
    public boolean loading;
    /**
     * Last known paging result; onLoadMore does nothing once it is false.
     */
    public boolean hasMore = true;
    /**
     * Only read through isPullRefreshEnabled in onViewCreated, so a change must be made before the
     * view is created to take effect there.
     */
    public boolean pullRefreshEnabled = true;
    /**
     * Chooses smooth versus instant scrolling in the scroll-to-last-item task built in the
     * constructor.
     */
    public boolean smoothScroll = false;

    public abstract BaseQuickAdapter<T, K> createAdapter();

    /**
     * Must fetch the given page and later report through updateData or updateDataFull on success,
     * or onLoadFailed on failure; those calls are what clear the loading flag.
     */
    public abstract void loadData(boolean isLoadMore, int page, boolean isRetry);

    public boolean isPagingEnabled() {
        return true;
    }

    /**
     * Threshold used by hasMoreData: a page at least this long means more may follow.
     */
    public int getPageSize() {
        return 20;
    }

    /**
     * Returning a state view enables the empty display and its tap-to-reload handler; returning
     * null disables both.
     */
    public StateView createStateView() {
        return null;
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public RecyclerView.OnScrollListener createScrollListener() {
        return null;
    }
    @Override
    public int getLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return super.onCreateView(inflater,container,savedInstanceState);
    }
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.pull_refresh);
        recyclerView = view.findViewById(R.id.rv_list);
        loadingView = view.findViewById(R.id.load_view);
        // Load-more stays disabled here until the first updateDataFull decides from hasMore
        // whether paging continues.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.reset();
            refreshLayout.setLoadMoreEnable(false);
            refreshLayout.setPullRefreshEnable(isPullRefreshEnabled());
        }
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(true);
            RecyclerView.OnScrollListener scrollListener = createScrollListener();
            if (scrollListener != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
            RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
            if(itemDecoration != null){
                recyclerView.addItemDecoration(itemDecoration);
            }
            // An existing adapter is reused; onDestroyView nulls it, so a recreated view normally
            // gets a fresh one from createAdapter.
            if (adapter == null) {
                adapter = createAdapter();
            }
            if (adapter != null) {
                adapter.setEnableLoadMore(false);
                adapter.setHeaderFooterEmpty(true, true);
                // Comes from the overridable createLayoutManager, a vertical LinearLayoutManager
                // by default.
                RecyclerView.LayoutManager layoutManager = createLayoutManager();
                recyclerView.setLayoutManager(layoutManager);
                adapter.bindToRecyclerView(recyclerView);
                recyclerView.setItemAnimator(null);
                adapter.setOnItemClickListener(this);
                adapter.setOnItemChildClickListener(this);
                adapter.setOnItemLongClickListener(this);
                adapter.setOnItemChildLongClickListener(this);
                adapter.setUpFetchListener(this);
                adapter.setUpFetchEnable(false);
                stateView = createStateView();
                if (stateView != null) {
                    // requestData runs before the empty view is attached, so the state view starts
                    // in its empty display.
                    requestData();
                    stateView.setOnClickListener(new StateView.ClickListener() {
                        @Override
                        public void onClick() {
                            if (refreshLayout != null) {
                                refreshLayout.autoRefresh();
                            } else {
                                resetState();
                                loadData(false, 1, false);
                            }
                        }
                    });
                    adapter.setEmptyView(stateView.getView());
                }
            }
        }
    }

    /**
     * 滚动到列表顶部
     *
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void requestData() {
        // Only switches the state view to its empty display; with no state view nothing happens.
        if (stateView != null) {
            stateView.showEmpty();
        }
    }

    /**
     * 重置状态显示
     */
    public void resetState() {
        hideStateView();
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    public BaseListFragment2() {
        // Scroll-to-last-item task; the instance is created but not kept
        new Runnable() {
            @Override
            public void run() {
                List<T> data = getData();
                if (recyclerView != null && data != null) {
                    // Index of the last item, e.g. 5 items give 4; an empty list gives -1 and no
                    // scroll happens.
                    int startPos = data.size() - 1;
                    if (startPos < 0) {
                        return;
                    }
                    if (smoothScroll) {
                        recyclerView.smoothScrollToPosition(startPos);
                    } else {
                        recyclerView.scrollToPosition(startPos);
                    }
                }
            }
        };
    }

    public void hideStateView() {
        if (stateView != null) {
            stateView.hideEmpty();
        }
    }

    public void insertItem(int position) {
        if (adapter != null) {
            // Adds the header count to turn a data index into an adapter position, e.g. with one
            // header, data index 3 is notified as position 4.
            adapter.notifyItemInserted(position + adapter.getHeaderLayoutCount());
        }
    }

    public void notifyRemoved(int position) {
        if (adapter != null) {
            adapter.notifyItemRemoved(position + adapter.getHeaderLayoutCount());
        }
    }

    public void updateData(List<T> data, boolean isLoadMore) {
        // Derives hasMore from the page length via hasMoreData.
        updateData(data, isLoadMore, hasMoreData(data));
    }

    public void updateData(List<T> data, boolean isLoadMore, boolean hasMore) {
        updateDataFull(data, isLoadMore, false, hasMore);
    }

    public void updateDataFull(List<T> data, boolean isLoadMore, boolean isAddHead, boolean hasMore) {
        // resetState runs first, which hides the state view and the loading view.
        resetState();
        loading = false;
        if (adapter == null) {
            return;
        }
        // A null list on a refresh empties the adapter's own list in place; a null list on
        // load-more leaves the existing data as is.
        if (data != null) {
            if (isLoadMore) {
                if (isAddHead) {
                    // With isAddHead the new page goes in front of the existing items instead of
                    // after them.
                    adapter.addData(0, data);
                } else {
                    adapter.addData(data);
                }
            } else {
                adapter.replaceData(data);
            }
        } else if(!isLoadMore) {
            getData().clear();
            adapter.notifyDataSetChanged();
        }
        // Page only advances when more data is expected: a refresh sets it to 2, a load-more from
        // page 2 makes it 3; with hasMore false it stays unchanged.
        this.hasMore = hasMore;
        if(hasMore){
            if(isLoadMore){
                page ++;
            }else {
                page = 2;
            }
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Load-more is offered only while more data is expected and paging is enabled.
            refreshLayout.setLoadMoreEnable(hasMore && isPagingEnabled());
        }
        // An empty result, after either a refresh or a load-more, falls back to the empty display.
        if (adapter.getData().isEmpty()) {
            requestData();
        }
    }

    @Override
    public void onLoadMore() {
        // loading is set before calling loadData so further load-more events are ignored until a
        // result or failure is reported.
        if (!loading && hasMore) {
            loading = true;
            loadData(true, page, false);
        }
    }

    @Override
    public void onRetry() {
        if (loading) return;
        loading = true;
        // Restarts from the first page and tells loadData this is a retry.
        page = 1;
        loadData(false, page, true);
    }

    /**
     * Ignored while a load is in flight; otherwise restarts from page 1. Pull-to-refresh arrives
     * here through onRefresh.
     */
    public void reload() {
        if (loading) {
            return;
        }
        loading = true;
        page = 1;
        loadData(false, page, false);
    }

    @Override
    public void onRefresh() {
        reload();
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // Uses getContext, so it must be called while the fragment is attached.
        return new LinearLayoutManager(getContext());
    }

    /**
     * Returns null when no adapter exists, e.g. after onDestroyView.
     */
    public T getItem(int pos) {
        if (adapter != null) {
            return adapter.getItem(pos);
        } else {
            return null;
        }
    }

    public T getItemIgnoringHeader(int pos) {
        if (adapter != null) {
            return adapter.getItem(pos);
        } else {
            return null;
        }
    }

    /**
     * Passes the data index to adapter.remove unchanged, unlike the notify helpers above, which
     * add the header count themselves.
     */
    public void removeAt(int pos) {
        if (adapter != null) {
            adapter.remove(pos);
        }
    }

    public void refreshItem(int pos) {
        if (adapter != null) {
            adapter.notifyItemChanged(pos + adapter.getHeaderLayoutCount());
        }
    }

    public void refreshItemWithPayload(int pos, Object payload) {
        if (adapter != null) {
            adapter.notifyItemChanged(pos + adapter.getHeaderLayoutCount(), payload);
        }
    }

    @Override
    public void onUpFetch() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }
    //是否允许下拉刷新
    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onLoadFinished() {
        try {
            // Leaves the loading view as it is when a state view exists and the list is empty;
            // otherwise hides it, printing any exception instead of throwing.
            if (stateView != null && adapter != null && adapter.getData().size() == 0) {
                return;
            }
            if (loadingView != null) {
                loadingView.hide();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onLoadFailed() {
        resetState();
        loading = false;
        if (adapter == null) {
            return;
        }
        // Page above 1 means a page already loaded, so this counts as a load-more failure; page is
        // not changed, so the next load-more asks for the same page again.
        if (page > 1) {
            adapter.loadMoreFail();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        } else if (page == 1) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            if (adapter.getData().isEmpty()) {
                requestData();
            }
        }
    }

    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.show();
        }
    }

    public boolean hasMoreData(List data) {
        // With the default page size of 20, a page of 20 items means more may follow, while 19
        // items or null mean no more; with paging disabled the result is always false.
        return isPagingEnabled() &&  data != null && data.size() >= getPageSize();
    }

    /** The attached context (Kotlin callers name it context2). */
    public Context getContext2() {
        return context;
    }

    /** The list's adapter (Kotlin callers name it mAdapter). */
    public BaseQuickAdapter<T, K> getMAdapter() {
        return adapter;
    }

    public List<T> getData() {
        if (adapter != null) {
            return adapter.getData();
        } else {
            return null;
        }
    }

    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter and drops every view reference so the next onViewCreated rebuilds
        // them; loading is cleared so the new view's first request is not blocked.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        refreshLayout = null;
        loadingView = null;
        stateView = null;
        adapter = null;
        loading = false;
    }
}
