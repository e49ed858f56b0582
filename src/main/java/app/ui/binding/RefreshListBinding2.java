/*
 * Inflates refresh_list2, or wraps a given root, and returns a holder that exposes only the
 * LinearLayout root. bind still requires four child ids in order and throws a NullPointerException
 * naming the first one missing, so a layout without them fails here rather than later.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;

public final class RefreshListBinding2 {
  public final LinearLayout rootView;

  /**
   * llContent, pullRefresh, rvList and tvTitle are accepted only so that bind's checks must pass;
   * none of them is stored.
   */
  public RefreshListBinding2(LinearLayout rootView, LinearLayout llContent,
      PullRefreshLayout pullRefresh, RecyclerView rvList, TextView tvTitle) {
    this.rootView = rootView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RefreshListBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RefreshListBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout root, not the parent; a null parent with
    // attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.refresh_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; the cast runs only after all four lookups succeed.
   */
  public static RefreshListBinding2 bind(View rootView) {
    // Each lookup first records the view name reported if that view is missing.
    String missingId;
    // A break skips the return and reaches the throw, with missingId naming the failed lookup.
    missingId: {
      missingId = "llContent";
      LinearLayout llContent = rootView.findViewById(R.id.ll_content);
      if (llContent == null) {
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

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new RefreshListBinding2((LinearLayout) rootView, llContent, pullRefresh, rvList,
          tvTitle);
    }
    // Example: if pull_refresh is missing, llContent passes and the message ends in "pullRefresh".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
