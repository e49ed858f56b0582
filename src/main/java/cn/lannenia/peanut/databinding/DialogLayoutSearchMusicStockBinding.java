/*
 * Binds the five views of the search_music layout. inflate builds the layout, and bind looks each
 * view up and returns them together, throwing if any is absent. bind tries the views in a fixed
 * order and remembers the name of the one it is looking for, so the failure message names the
 * first one missing.
 */
package cn.lannenia.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.EmptyView;

/**
 * Holds the views of the music stock search (layout search_music): the search field, its cancel
 * text and the list of results with its empty view.
 */
public final class DialogLayoutSearchMusicStockBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final PullRefreshLayout pullRefresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView searchMusicCancelTxt;

  @NonNull
  public final EditText searchMusicEdt;

  private DialogLayoutSearchMusicStockBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
      @NonNull PullRefreshLayout pullRefresh, @NonNull RecyclerView rvList,
      @NonNull TextView searchMusicCancelTxt, @NonNull EditText searchMusicEdt) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.pullRefresh = pullRefresh;
    this.rvList = rvList;
    this.searchMusicCancelTxt = searchMusicCancelTxt;
    this.searchMusicEdt = searchMusicEdt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutSearchMusicStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutSearchMusicStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached, so the root gets layout params that
    // fit the parent and is still the view bind receives.
    View root = inflater.inflate(R.layout.search_music, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutSearchMusicStockBinding bind(@NonNull View rootView) {
    // missingId always holds the name of the view looked up last, so when the block is left by a
    // break it names the view whose lookup failed.
    String missingId;
    // Each break leaves this labeled block, skipping the return, and lands on the throw below.
    missing: {
      missingId = "emptyView";
      EmptyView emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missing;
      }
      missingId = "pullRefresh";
      PullRefreshLayout pullRefresh = rootView.findViewById(R.id.pull_refresh);
      if (pullRefresh == null) {
        break missing;
      }
      missingId = "rvList";
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missing;
      }
      missingId = "searchMusicCancelTxt";
      TextView searchMusicCancelTxt = rootView.findViewById(R.id.search_music_cancel_txt);
      if (searchMusicCancelTxt == null) {
        break missing;
      }
      missingId = "searchMusicEdt";
      EditText searchMusicEdt = rootView.findViewById(R.id.search_music_edt);
      if (searchMusicEdt == null) {
        break missing;
      }
      return new DialogLayoutSearchMusicStockBinding((ConstraintLayout) rootView, emptyView, pullRefresh,
          rvList, searchMusicCancelTxt, searchMusicEdt);
    }
    // This line is reached only by a break. For example, when pull_refresh is absent, emptyView
    // was already found, missingId is "pullRefresh", and the message ends in "pullRefresh".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
