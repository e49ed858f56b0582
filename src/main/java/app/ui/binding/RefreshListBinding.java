/*
 * Holds the views of the refresh list layout. Only the three-argument inflate exists: it creates
 * the tree from view_refresh_list, optionally adds it to the parent, and hands it to bind. bind
 * requires seven children by ID and throws on the first one absent. The holder keeps the root, the
 * empty view and three text views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.EmptyView;

public final class RefreshListBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaitCount;

  /**
   * csContent, pullRefresh and rvList are required by bind but not stored, so the list and the
   * refresh layout are not reachable through this holder.
   */
  public RefreshListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csContent, @NonNull EmptyView emptyView,
      @NonNull PullRefreshLayout pullRefresh, @NonNull RecyclerView rvList,
      @NonNull TextView tvAction, @NonNull TextView tvTitle, @NonNull TextView tvWaitCount) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
    this.tvWaitCount = tvWaitCount;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToParent to true adds the root by hand after inflating, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.view_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    String missingId;
    // Every lookup sets missingId before searching, so the throw below reports the first missing
    // view. For example, it reports pullRefresh when pull_refresh is absent, even if rv_list is
    // also gone.
    missingId: {
      missingId = "csContent";
      ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
      if (csContent == null) {
        break missingId;
      }

      missingId = "emptyView";
      EmptyView emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      missingId = "pullRefresh";
      PullRefreshLayout pullRefresh = rootView.findViewById(R.id.pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      missingId = "tvAction";
      TextView tvAction = rootView.findViewById(R.id.tv_action);
      if (tvAction == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "tvWaitCount";
      TextView tvWaitCount = rootView.findViewById(R.id.tv_wait_count);
      if (tvWaitCount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new RefreshListBinding((ConstraintLayout) rootView, csContent, emptyView, pullRefresh,
          rvList, tvAction, tvTitle, tvWaitCount);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
