/*
 * Builds a holder for the profile screen. inflate creates the tree from profile_layout, and bind
 * checks ten child IDs in order, throwing on the first one absent. The holder exposes the app bar,
 * the empty and loading views, the avatar, the tab indicator, two text views and the pager. The
 * nested root_view and title_bar must exist but are not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.EmptyView;

import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ProfileBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final LoadingView loadView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView tvLight;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final ViewPager viewPager;

  /**
   * rootView2 and titleBar are accepted only so that bind can require them. The rootView field is
   * always the view bind was given, never rootView2.
   */
  public ProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull EmptyView emptyView, @NonNull RoundedImageView ivAvatar,
      @NonNull LoadingView loadView, @NonNull MagicIndicator magicIndicator,
      @NonNull CoordinatorLayout rootView2, @NonNull FrameLayout titleBar,
      @NonNull TextView tvLight, @NonNull TextView tvNick, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyView = emptyView;
    this.ivAvatar = ivAvatar;
    this.loadView = loadView;
    this.magicIndicator = magicIndicator;
    this.tvLight = tvLight;
    this.tvNick = tvNick;
    this.viewPager = viewPager;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters for that
    // container; the later addView attaches it only on request.
    View root = inflater.inflate(R.layout.profile_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is overwritten before each lookup, so on a break it holds the field name of the
    // first view not found.
    missingId: {
      missingId = "appBar";
      AppBarLayout appBar = rootView.findViewById(R.id.app_bar);
      if (appBar == null) {
        break missingId;
      }

      missingId = "emptyView";
      EmptyView emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      RoundedImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "loadView";
      LoadingView loadView = rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      missingId = "magicIndicator";
      MagicIndicator magicIndicator = rootView.findViewById(R.id.magicIndicator);
      if (magicIndicator == null) {
        break missingId;
      }

      // View.findViewById also tests the view it is called on, so this check passes when the root
      // itself carries root_view as well as when a descendant does.
      missingId = "rootView";
      CoordinatorLayout rootView2 = rootView.findViewById(R.id.root_view);
      if (rootView2 == null) {
        break missingId;
      }

      missingId = "titleBar";
      FrameLayout titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      missingId = "tvLight";
      TextView tvLight = rootView.findViewById(R.id.tv_light);
      if (tvLight == null) {
        break missingId;
      }

      missingId = "tvNick";
      TextView tvNick = rootView.findViewById(R.id.tv_nick);
      if (tvNick == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root. rootView2 and titleBar go to the constructor
      // but are dropped there.
      return new ProfileBinding((CoordinatorLayout) rootView, appBar, emptyView, ivAvatar, loadView,
          magicIndicator, rootView2, titleBar, tvLight, tvNick, viewPager);
    }
    // Reached only through a break; for example, a layout lacking tv_nick yields a message ending
    // in tvNick.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
