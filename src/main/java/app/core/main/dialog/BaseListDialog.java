package app.core.main.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cn.lannenia.peanut.R;

/**
 * A dialog showing a paged list: the subclass inflates a view holding a RecyclerView (R.id.rv_list)
 * and gives the adapter (createAdapter) and each page (loadData, answered by onDataLoaded or
 * onLoadFailed). Pages count from 1; the next page is asked for at the list's end while more follow.
 * Child clicks of the rows reach onItemChildClick.
 */
public abstract class BaseListDialog<T, K extends BaseViewHolder> extends DialogFragment
        implements BaseQuickAdapter.OnItemChildClickListener {

    /** The list's adapter (createAdapter's), set once the view is created. */
    public BaseQuickAdapter<T, K> mAdapter;
    private RecyclerView recyclerView;
    private int page = 1;
    private boolean refreshEnabled = true;

    public abstract BaseQuickAdapter<T, K> createAdapter();

    /** Loads page (from 1); refresh: the list starts again from it. */
    public abstract void loadData(boolean refresh, int page, boolean loadMore);

    /** Whether the list may be pulled to refresh (refreshData still reloads it). */
    public boolean enableRefresh() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Whether the dialog covers the whole screen. */
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = createAdapter();
        recyclerView = view.findViewById(R.id.rv_list);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            mAdapter.bindToRecyclerView(recyclerView);
            mAdapter.setOnLoadMoreListener(() -> loadData(false, page + 1, true), recyclerView);
        }
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /** The rows shown. */
    public List<T> getDataList() {
        return mAdapter.getData();
    }

    /** Rebinds the row of position (a data index) with payload. */
    public void notifyItemChanged(int position, Object payload) {
        mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), payload);
    }

    /** Loads the first page again. */
    public void refreshData() {
        loadData(true, 1, false);
    }

    /** A page arrived: it replaces the list (refresh) or follows it; hasNext: another page follows. */
    public void onDataLoaded(List<T> data, boolean refresh, boolean hasNext) {
        if (mAdapter == null) {
            return;
        }
        if (refresh) {
            page = 1;
            mAdapter.setNewData(data);
        } else {
            page++;
            if (data != null) {
                mAdapter.addData(data);
            }
        }
        mAdapter.setEnableLoadMore(hasNext);
        if (hasNext) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    /** The same as onDataLoaded. */
    public void setData(List<T> data, boolean refresh, boolean hasMore) {
        onDataLoaded(data, refresh, hasMore);
    }

    /** A page did not arrive; a later scroll asks for it again. */
    public void onLoadFailed() {
        if (mAdapter != null) {
            mAdapter.loadMoreFail();
        }
    }

    /** The same as onLoadFailed. */
    public void showError() {
        onLoadFailed();
    }
}
