/*
 * Inflates the home layout and collects its banner, feed indicator, list pager, pull-to-refresh,
 * make-friends container and empty view into final public fields. inflate builds the tree and
 * calls bind. bind looks up eight child views in a fixed order and stops at the first absent one,
 * so a HomeBinding returned by bind holds a found view in every field. Callers either use inflate
 * or call bind on an already inflated root whose top element is a ConstraintLayout.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.peanut.view.EmptyView;
import cn.lannenia.peanut.view.NoScrollViewPager;

import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class HomeBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayoutCompat bannerParent;

  @NonNull
  public final RecyclerView bannerRecycler;

  @NonNull
  public final MagicIndicator feedTypeIndicator;

  @NonNull
  public final NoScrollViewPager listPager;

  @NonNull
  public final PullRefreshLayout pullRefresh;

  @NonNull
  public final CoordinatorLayout makeFriendsParent;

  /**
   * Takes the views in the same order bind finds them; several parameters are layout containers of
   * similar kinds, so care is needed to keep each argument in its slot when the lookup list
   * changes.
   */
  public HomeBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayoutCompat bannerParent,
      @NonNull RecyclerView bannerRecycler, @NonNull MagicIndicator feedTypeIndicator,
      @NonNull NoScrollViewPager listPager, @NonNull PullRefreshLayout pullRefresh,
      @NonNull CoordinatorLayout makeFriendsParent) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.bannerParent = bannerParent;
    this.bannerRecycler = bannerRecycler;
    this.feedTypeIndicator = feedTypeIndicator;
    this.listPager = listPager;
    this.pullRefresh = pullRefresh;
    this.makeFriendsParent = makeFriendsParent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to build layout params
    // from, and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; attaching is done by hand
    // below, which needs a non-null parent when attachToParent is true and keeps bind working on
    // the layout root rather than on parent.
    View root = inflater.inflate(R.layout.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its view first, so a failed lookup can report it.
    String missingId;
    // Every failed check breaks out of this labeled block to the throw below, carrying the name
    // last stored. For example, with home_banner_rv absent, missingId is "homeBannerRv" and the
    // indicator, pager, refresh and make-friends lookups never run.
    missingId: {
      missingId = "emptyView";
      EmptyView emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      missingId = "homeAppBarAbl";
      AppBarLayout appBarLayout = rootView.findViewById(R.id.home_app_bar_abl);
      if (appBarLayout == null) {
        break missingId;
      }

      missingId = "homeBannerParentLl";
      LinearLayoutCompat bannerParent = rootView.findViewById(R.id.home_banner_parent_ll);
      if (bannerParent == null) {
        break missingId;
      }

      missingId = "homeBannerRv";
      RecyclerView bannerRecycler = rootView.findViewById(R.id.home_banner_rv);
      if (bannerRecycler == null) {
        break missingId;
      }

      missingId = "homeFeedTypeIndicator";
      MagicIndicator feedTypeIndicator = rootView.findViewById(R.id.home_feed_type_indicator);
      if (feedTypeIndicator == null) {
        break missingId;
      }

      missingId = "homeListPageVp";
      NoScrollViewPager listPager = rootView.findViewById(R.id.home_list_page_vp);
      if (listPager == null) {
        break missingId;
      }

      missingId = "homePullRefresh";
      PullRefreshLayout pullRefresh = rootView.findViewById(R.id.home_pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      missingId = "makeFriendsParentCl";
      CoordinatorLayout makeFriendsParent = rootView.findViewById(R.id.make_friends_parent_cl);
      if (makeFriendsParent == null) {
        break missingId;
      }

      // findViewById throws ClassCastException if a found view has a different type than its
      // variable, because the null checks above only cover absence; the root cast likewise assumes
      // a ConstraintLayout.
      return new HomeBinding((ConstraintLayout) rootView, emptyView, appBarLayout, bannerParent,
          bannerRecycler, feedTypeIndicator, listPager, pullRefresh, makeFriendsParent);
    }
    // The message names the camel-case binding name of the first absent view, not the resource ID
    // itself.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
