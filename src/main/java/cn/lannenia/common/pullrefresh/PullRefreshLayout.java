package cn.lannenia.common.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps one scrolling child. Pulling it down from its top past a threshold starts a refresh;
 * scrolling a RecyclerView child to its end starts a load-more while load-more is enabled. Each
 * runs once until finishRefresh / finishLoadMore.
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** State of an OnPullListener call: the content is being pulled. */
    public static final int PULL_DRAGGING = 0;
    /** State of an OnPullListener call: the content was let go. */
    public static final int PULL_RELEASED = 1;

    /**
     * Told how far the content is pulled down: progress 0 at rest to 1 at the refresh distance
     * (and beyond), with PULL_DRAGGING while pulled and PULL_RELEASED (progress 0) when let go.
     */
    public interface OnPullListener {
        void onPull(float progress, int state);
    }

    private OnPullListener onPullListener;

    public void setOnPullListener(OnPullListener listener) {
        this.onPullListener = listener;
    }

    private void notifyPull(float distance, int state) {
        if (onPullListener != null) {
            onPullListener.onPull(Math.min(1f, distance / refreshDistance), state);
        }
    }

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private final int refreshDistance;
    private float downY;
    private boolean dragging;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Back to idle: no refresh or load-more running, content at rest.
     */
    public void reset() {
        refreshing = false;
        loadingMore = false;
        dragging = false;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    /**
     * Starts a refresh as a pull would, unless pull-refresh is off or one is running.
     */
    public void autoRefresh() {
        if (!pullRefreshEnable || refreshing) {
            return;
        }
        refreshing = true;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void finishRefresh() {
        refreshing = false;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    private void loadMore() {
        if (!loadMoreEnable || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (!pullRefreshEnable || refreshing || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (!dragging || content == null) {
            return super.onTouchEvent(ev);
        }
        float dy = Math.max(0, ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(dy / 2);
                notifyPull(dy / 2, PULL_DRAGGING);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                content.setTranslationY(0);
                notifyPull(0, PULL_RELEASED);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy / 2 >= refreshDistance) {
                    autoRefresh();
                }
                return true;
            default:
                return true;
        }
    }
}
