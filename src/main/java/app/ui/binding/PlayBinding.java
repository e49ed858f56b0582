/*
 * Binds the play layout, exposing its banner, content Group, list pager, pull-to-refresh,
 * MagicIndicator and empty view as final fields. inflate inflates R.layout.play and hands the root
 * to bind. bind finds the six children in a fixed order and throws naming the first absent one.
 * bind can also be used on a root inflated elsewhere, as long as that root is a ConstraintLayout.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.peanut.view.EmptyView;
import cn.lannenia.peanut.view.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class PlayBinding {
  @NonNull
  public final Banner banner;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so hiding it hides
   * each of those views rather than a single container.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final NoScrollViewPager listPager;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PullRefreshLayout pullRefresh;

  @NonNull
  public final MagicIndicator indicator;

  public PlayBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
      @NonNull Banner banner, @NonNull Group contentGroup, @NonNull NoScrollViewPager listPager,
      @NonNull PullRefreshLayout pullRefresh, @NonNull MagicIndicator indicator) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.banner = banner;
    this.contentGroup = contentGroup;
    this.listPager = listPager;
    this.pullRefresh = pullRefresh;
    this.indicator = indicator;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated standalone and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly
    // below.
    View root = inflater.inflate(R.layout.play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its view first, so a failed lookup can report it.
    String missingId;
    // Each break jumps past the return to the throw. For example, if play_banner is absent,
    // missingId stays "playBanner" and neither the content group nor the later views are looked
    // up.
    missingId: {
      missingId = "emptyView";
      EmptyView emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      missingId = "playBanner";
      Banner banner = rootView.findViewById(R.id.play_banner);
      if (banner == null) {
        break missingId;
      }

      missingId = "playContentView";
      Group contentGroup = rootView.findViewById(R.id.play_content_view);
      if (contentGroup == null) {
        break missingId;
      }

      missingId = "playListPageVp";
      NoScrollViewPager listPager = rootView.findViewById(R.id.play_list_page_vp);
      if (listPager == null) {
        break missingId;
      }

      missingId = "playPullRefresh";
      PullRefreshLayout pullRefresh = rootView.findViewById(R.id.play_pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      missingId = "playSeaTurtleIndicator";
      MagicIndicator indicator = rootView.findViewById(R.id.play_sea_turtle_indicator);
      if (indicator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; the argument
      // order must match the constructor's parameter list.
      return new PlayBinding((ConstraintLayout) rootView, emptyView, banner, contentGroup,
          listPager, pullRefresh, indicator);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
