/*
 * List page base on BaseDialogFragment that wires a PullRefreshLayout, a RecyclerView and a
 * BaseQuickAdapter and pages data in through the abstract requestData. onRefresh, refresh and
 * onLoadMore set loading and call requestData. The subclass answers with loadData or applyData on
 * success, or onRequestFailed on failure. These clear loading, update pageIndex and hasMore, stop
 * the refresh spinners and show the empty view when there is no data. The class is also the
 * adapter's click, long-click and up-fetch listener, with no-op defaults for subclasses to
 * override.
 */
package app.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.dialog.BaseDialogFragment;
import app.ui.common.StateView;

import cn.lannenia.base.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 使用 {@link cn.lannenia.common.pullrefresh.PullRefreshLayout} 的列表基类
 */
public abstract class BaseListFragment<T, K extends BaseViewHolder> extends BaseDialogFragment
        implements PullRefreshLayout.OnRefreshListener,
        PullRefreshLayout.OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildLongClickListener,
        BaseQuickAdapter.UpFetchListener {

    public Context context;

    public RecyclerView recyclerView;
    public PullRefreshLayout refreshLayout;
    public BaseQuickAdapter<T, K> adapter;
    public LoadingView loadingView;
    public StateView stateView;
    /**
     * The page the next load-more asks for. It starts at 1 and is reset to 1 by a refresh.
     */
    public int pageIndex = 1;
    /**
     * Set by the last applyData. While false, onLoadMore returns at once.
     */
    public boolean hasMore = true;
    /**
     * Set before every requestData from onLoadMore, onRefresh and refresh, and cleared by
     * applyData, onRequestFailed and onDestroyView(). Each request must end in one of the first two, or later
     * loads are dropped.
     */
    public boolean loading;
    /**
     * Read through isPullRefreshEnabled only in onViewCreated, so it must be set before the view
     * is created.
     */
    public boolean pullRefreshEnabled = true;
    /**
     * Chooses smooth or instant scrolling in postRecyclerViewScrollRunnable.
     */
    public boolean smoothScroll = false;

    @Override
    public void showEmptyView() {
        if (stateView != null)
            stateView.showEmpty();
    }

    @Override
    public void onLoadMore() {
        // A load-more sends the current pageIndex with fromLoadMore true and leaves pageIndex for
        // applyData to advance.
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        requestData(true, pageIndex, false);
    }

    @Override
    public void onRefresh() {
        if (loading) {
            return;
        }
        loading = true;
        // Pull-to-refresh restarts at page 1 with fromRefresh true. refresh() does the same with
        // fromRefresh false, so a subclass can tell a pull from a call in code.
        pageIndex = 1;
        requestData(false, pageIndex, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onUpFetch() {

    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    /**
     * Combined with hasMore in applyData to decide whether load-more is enabled.
     */
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Null means no state view. The show and hide methods then do nothing and no retry click is
     * set.
     */
    public StateView createEmptyView() {
        return null;
    }

    /**
     * position counts data items only, as the adapter lookup does.
     */
    public T getItem(int position) {
        if (adapter != null) {
            return adapter.getItem(position);
        } else {
            return null;
        }
    }

    /**
     * Adds the header count, since notifyItemChanged takes an adapter position.
     */
    public void refreshItem(int position) {
        if (adapter != null) {
            // Example: with one header view, data position 0 maps to adapter position 1.
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        }
    }

    public void refreshItemWithPayload(int position, Object payload) {
        if (adapter != null) {
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), payload);
        }
    }

    /**
     * Appends or replaces, never prepends.
     */
    public void loadData(List<T> data, boolean isLoadMore, boolean hasMore) {
        applyData(data, isLoadMore, false, hasMore);
    }

    /**
     * Example of pageIndex: a refresh with hasMore true sets it to 1 and then to 2, so the next
     * load-more asks for page 2. A load-more with hasMore true moves it from 2 to 3. With hasMore
     * false, pageIndex is left alone and load-more is disabled.
     */
    public void applyData(List<T> data, boolean isLoadMore, boolean isHead, boolean hasMore) {
        finishLoading();
        loading = false;
        // Without an adapter only the loading state is reset. hasMore and pageIndex stay
        // unchanged.
        if (adapter == null) {
            return;
        }
        // Null data clears the list in place on a refresh and changes nothing on a load-more.
        // hasMore and pageIndex are still updated below.
        if (data != null) {
            if (isLoadMore) {
                // isHead puts the page at position 0, ahead of the existing items.
                if (isHead) {
                    adapter.addData(0, data);
                } else {
                    adapter.addData(data);
                }
            } else {
                adapter.replaceData(data);
            }
        } else {
            if (!isLoadMore) {
                getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
        this.hasMore = hasMore;
        if (hasMore) {
            if (!isLoadMore) {
                pageIndex = 1;
            }
            pageIndex++;
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Load-more stays enabled only while both this fragment's hasMore and
            // isLoadMoreEnabled() are true.
            refreshLayout.setLoadMoreEnable(hasMore && isLoadMoreEnabled());
        }
        if (adapter.getData().isEmpty()) {
            showEmptyView();
        }
    }

    public void finishLoading() {
        showEmptyView();
        hideLoading();
    }

    public void showLoading() {
        hideEmptyView();
        if (loadingView != null) {
            loadingView.show();
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    public void hideEmptyView() {
        if (stateView != null) {
            stateView.hideEmpty();
        }
    }

    public List<T> getData() {
        return adapter != null ? adapter.getData() : null;
    }

    public void onRequestFailed() {
        finishLoading();
        loading = false;
        if (adapter == null) {
            return;
        }
        // onRefresh and refresh set pageIndex to 1, and it rises above 1 once a page with hasMore
        // has been applied. A failed refresh therefore takes the second branch. A failed load-more
        // after such a page takes the first branch and keeps pageIndex, so a retry asks for the
        // same page. Values below 1 skip both branches.
        if (pageIndex > 1) {
            adapter.loadMoreFail();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        } else if (pageIndex == 1) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            if (adapter.getData().isEmpty()) {
                showEmptyView();
            }
        }
    }

    public void refresh() {
        if (loading) {
            return;
        }
        loading = true;
        pageIndex = 1;
        // Same as onRefresh except fromRefresh is false.
        requestData(false, pageIndex, false);
    }

    public abstract void requestData(boolean fromLoadMore, int pageIndex, boolean fromRefresh);

    public abstract BaseQuickAdapter<T, K> createAdapter();

    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public RecyclerView.OnScrollListener createScrollListener() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // onViewCreated looks up pull_refresh, rv_list and load_view in whatever layout this
        // returns, and handles any of them being absent.
        return R.layout.layout_base_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag so a request still in flight does not leave the next view unable to
        // load.
        loading = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    /**
     * Scrolls to the last data item. The position is the list size minus one with no header
     * offset, and an empty list does nothing.
     */
    private Runnable postRecyclerViewScrollRunnable = new Runnable() {
        @Override
        public void run() {
            List<T> list = getData();
            if (null != recyclerView && null != list) {
                int position = list.size() - 1;
                if (position < 0) {
                    return;
                }
                if (smoothScroll) {
                    recyclerView.smoothScrollToPosition(position);
                } else {
                    recyclerView.scrollToPosition(position);
                }
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.pull_refresh);
        recyclerView = view.findViewById(R.id.rv_list);
        loadingView = view.findViewById(R.id.load_view);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.reset();
            // Load-more starts disabled and is switched on only by an applyData with hasMore true.
            refreshLayout.setLoadMoreEnable(false);
            refreshLayout.setPullRefreshEnable(isPullRefreshEnabled());
        }
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(true);
            final RecyclerView.OnScrollListener scrollListener = createScrollListener();
            if (scrollListener != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
            final RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
            if (itemDecoration != null) {
                recyclerView.addItemDecoration(itemDecoration);
            }
            // The adapter is created once and kept, so a recreated view binds the same adapter and
            // data to the new RecyclerView.
            if (adapter == null) {
                adapter = createAdapter();
            }
            if (adapter != null) {
                // The adapter's own load-more and up-fetch are turned off, so paging runs through
                // the refresh layout.
                adapter.setEnableLoadMore(false);
                adapter.setHeaderFooterEmpty(true, true);
                final RecyclerView.LayoutManager layoutManager = createLayoutManager();
                recyclerView.setLayoutManager(layoutManager);
                adapter.bindToRecyclerView(recyclerView);
                // Removing the item animator stops notifyItemChanged from animating the changed
                // rows.
                recyclerView.setItemAnimator(null);
                adapter.setOnItemClickListener(this);
                adapter.setOnItemChildClickListener(this);
                adapter.setOnItemLongClickListener(this);
                adapter.setOnItemChildLongClickListener(this);
                adapter.setUpFetchListener(this);
                adapter.setUpFetchEnable(false);
                // Created again on each view creation, and only when an adapter exists.
                stateView = createEmptyView();
                if (stateView != null) {
                    showEmptyView();
                    stateView.setOnClickListener(new StateView.ClickListener() {
                        @Override
                        public void onClick() {
                            // The refresh layout is read at click time. Without one, page 1 is
                            // requested directly, with the loading view shown and the loading flag
                            // left unset.
                            if (refreshLayoutOf(BaseListFragment.this) != null) {
                                refreshLayoutOf(BaseListFragment.this).autoRefresh();
                            } else {
                                showLoading();
                                requestData(false, 1, false);
                            }
                        }
                    });
                    adapter.setEmptyView(stateView.getView());
                }
            }
        }
    }

    /**
     * Plain field reads, used by the anonymous click listener above.
     */
    public static PullRefreshLayout refreshLayoutOf(BaseListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static boolean isSmoothScroll(BaseListFragment fragment) {
        return fragment.smoothScroll;
    }

}
