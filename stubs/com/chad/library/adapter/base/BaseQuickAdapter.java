// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper 2.x (not served at a 2.x version; 3.x/4.x have
// another API): a RecyclerView adapter over a list of items inflated from one layout, with an empty view, item and
// child click listeners and an up-fetch hook. Own code with only the members the code in the build calls. No header
// or footer views can be added here, so the header count is always 0.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int EMPTY_VIEW = 0x00000555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface UpFetchListener {
        void onUpFetch();
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected final int layoutResId;
    /** The context of the list, known once the first row is created. */
    protected Context mContext;
    protected List<T> data;
    private RecyclerView recyclerView;
    private View emptyView;
    private boolean headerWithEmpty, footerWithEmpty;
    private boolean loadMoreEnabled, loadMoreFailed;
    private View headerView;
    private int startUpFetchPosition;
    private boolean upFetchEnabled;
    private UpFetchListener upFetchListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildLongClickListener onItemChildLongClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills the row of one item. */
    protected abstract void convert(K helper, T item);

    /** Shows newData itself as the list (an empty list for null). */
    public void setNewData(List<T> newData) {
        this.data = newData == null ? new ArrayList<>() : newData;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /** The item at a data position, or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public int getHeaderLayoutCount() {
        return headerView != null ? 1 : 0;
    }

    /** One header row above the items (a second call replaces it). */
    public void setHeaderView(View header) {
        this.headerView = header;
        notifyDataSetChanged();
    }

    public void removeHeaderView(View header) {
        if (headerView == header) {
            headerView = null;
            notifyDataSetChanged();
        }
    }

    /** Up-fetch fires when a row at or above this data position is bound (0 by default). */
    public void setStartUpFetchPosition(int position) {
        this.startUpFetchPosition = position;
    }

    /** Rows appear without an animation here in any case. */
    public void closeLoadAnimation() {
    }

    /** Replaces the item at index. */
    public void setData(int index, T item) {
        data.set(index, item);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    private boolean showsEmptyView() {
        return emptyView != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : data.size() + getHeaderLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return EMPTY_VIEW;
        }
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    /** The view type of the item at position (0 unless a subclass shows several kinds of rows). */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The row view of a view type: the layout of getLayoutId, inflated into parent. */
    protected View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            ViewGroup old = (ViewGroup) emptyView.getParent();
            if (old != null) {
                old.removeView(emptyView);
            }
            if (emptyView.getLayoutParams() == null) {
                // an empty view made in code fills the list
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return createBaseViewHolder(emptyView);
        }
        if (viewType == HEADER_VIEW) {
            ViewGroup old = (ViewGroup) headerView.getParent();
            if (old != null) {
                old.removeView(headerView);
            }
            return createBaseViewHolder(headerView);
        }
        View view = createItemView(parent, viewType);
        final K holder = createBaseViewHolder(view);
        holder.setAdapter(this);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition() - getHeaderLayoutCount();
            if (onItemClickListener != null && position >= 0) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition() - getHeaderLayoutCount();
            return onItemLongClickListener != null && position >= 0
                    && onItemLongClickListener.onItemLongClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = getItemViewType(position);
        if (type == EMPTY_VIEW || type == HEADER_VIEW) {
            return;
        }
        if (upFetchEnabled && upFetchListener != null && position - getHeaderLayoutCount() <= startUpFetchPosition) {
            upFetchListener.onUpFetch();
        }
        convert(holder, data.get(position - getHeaderLayoutCount()));
    }

    /** The row layout of a view type: the one layout given to the constructor. */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    /** A partial rebind (notifyItemChanged with a payload) goes to convertPayloads; a full one to convert. */
    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        int type = getItemViewType(position);
        if (type == EMPTY_VIEW || type == HEADER_VIEW) {
            return;
        }
        convertPayloads(holder, data.get(position - getHeaderLayoutCount()), payloads);
    }

    /** Updates a row for the payloads of a partial rebind; nothing by default. */
    protected void convertPayloads(K helper, T item, List<Object> payloads) {
    }

    /** Builds K (the holder class named in the subclass's type arguments) through its (View) constructor. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        Constructor<?> ctor = ((Class<?>) arg).getDeclaredConstructor(View.class);
                        ctor.setAccessible(true);
                        return (K) ctor.newInstance(view);
                    } catch (ReflectiveOperationException ignored) {
                        // an inner class or another constructor: the plain holder below
                    }
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Shown as the only row while the list is empty. */
    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        this.headerWithEmpty = isHeadAndEmpty;
        this.footerWithEmpty = isFootAndEmpty;
    }

    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnabled = enable;
        this.loadMoreFailed = false;
    }

    /** Marks the last load-more as failed, while load-more is on. */
    public void loadMoreFail() {
        loadingMore = false;
        if (loadMoreEnabled) {
            loadMoreFailed = true;
        }
    }

    /**
     * Turns load-more on: when the list is scrolled to its last row, listener is asked for the
     * next page once, until loadMoreComplete, loadMoreFail or loadMoreEnd answers.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreEnabled = true;
        this.loadingMore = false;
        if (this.recyclerView != recyclerView) {
            bindToRecyclerView(recyclerView);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (!loadMoreEnabled || loadingMore || loadMoreListener == null || data.isEmpty()) {
                    return;
                }
                if (!view.canScrollVertically(1)) {
                    loadingMore = true;
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    /** Whether a load-more request is running (asked for, not yet answered). */
    public boolean isLoading() {
        return loadingMore;
    }

    /** The page asked for came; the next one may be asked for. */
    public void loadMoreComplete() {
        loadingMore = false;
        loadMoreFailed = false;
    }

    /** There is no further page: load-more stops (gone: whether an end row would be hidden). */
    public void loadMoreEnd(boolean gone) {
        loadingMore = false;
        loadMoreEnabled = false;
    }

    public boolean isLoadMoreFailed() {
        return loadMoreFailed;
    }

    public void setUpFetchEnable(boolean upFetchEnable) {
        this.upFetchEnabled = upFetchEnable;
    }

    public void setUpFetchListener(UpFetchListener listener) {
        this.upFetchListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return onItemChildLongClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        this.onItemChildLongClickListener = listener;
    }

    /** Replaces the whole list (a copy of newData). */
    public void replaceData(Collection<? extends T> newData) {
        if (newData != data) {
            data.clear();
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start + getHeaderLayoutCount(), newData.size());
        }
    }

    public void addData(int position, Collection<? extends T> newData) {
        boolean wasEmpty = data.isEmpty();
        data.addAll(position, newData);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
        }
    }

    public void addData(int position, T item) {
        data.add(position, item);
        if (data.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position + getHeaderLayoutCount());
        }
    }

    public void remove(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + getHeaderLayoutCount());
        }
    }
}
