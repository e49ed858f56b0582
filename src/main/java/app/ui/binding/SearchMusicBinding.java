/*
 * Binds the search_music layout: inflate builds the tree from that resource and bind looks up five
 * required children. Missing children stop bind with a NullPointerException naming the first one
 * not found. The found views, an EmptyView, a PullRefreshLayout, a RecyclerView, a cancel text and
 * a search EditText, become final fields set once in the constructor.
 */
package app.ui.binding;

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

public final class SearchMusicBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView pullRefreshEmpty;

  @NonNull
  public final PullRefreshLayout pullRefresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView searchMusicCancelTxt;

  @NonNull
  public final EditText searchMusicEdt;

  public SearchMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView pullRefreshEmpty, @NonNull PullRefreshLayout pullRefresh,
      @NonNull RecyclerView rvList, @NonNull TextView searchMusicCancelTxt,
      @NonNull EditText searchMusicEdt) {
    this.rootView = rootView;
    this.pullRefreshEmpty = pullRefreshEmpty;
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
  public static SearchMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params for that
    // parent; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.search_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMusicBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing
    String missingId;
    // A break is taken only when a lookup returns null, and missingId then holds the name set just
    // before it; the block otherwise returns, so the throw runs only on a miss.
    missingId: {
      // The reported name follows the ID empty_view, not the field pullRefreshEmpty, so search the
      // message text under the ID's name.
      missingId = "emptyView";
      EmptyView pullRefreshEmpty = rootView.findViewById(R.id.empty_view);
      if (pullRefreshEmpty == null) {
        break missingId;
      }

      missingId = "pullRefresh";
      // Views of the types from the common library must sit under these IDs; a different class
      // throws ClassCastException instead of the missing-view message.
      PullRefreshLayout pullRefresh = rootView.findViewById(R.id.pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      missingId = "searchMusicCancelTxt";
      TextView searchMusicCancelTxt = rootView.findViewById(R.id.search_music_cancel_txt);
      if (searchMusicCancelTxt == null) {
        break missingId;
      }

      missingId = "searchMusicEdt";
      EditText searchMusicEdt = rootView.findViewById(R.id.search_music_edt);
      if (searchMusicEdt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SearchMusicBinding((ConstraintLayout) rootView, pullRefreshEmpty, pullRefresh,
          rvList, searchMusicCancelTxt, searchMusicEdt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
