/*
 * Binds the home tab's FrameLayout root and its nine children into final fields. inflate creates
 * the layout detached, optionally adds it to parent and calls bind. bind makes one find call per
 * child, and each call either returns the typed view or throws. The root stays private behind
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import cn.lannenia.peanut.R;

/**
 * Holds the views of the home tab's layout (fragment_home).
 */
public final class FragmentHomeBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ImageView homeTopBg;
  /**
   * Kept as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View viewStatusBar;
  @NonNull
  public final ImageView homeAvatarImg;
  @NonNull
  public final MagicIndicator homeTabIndicator;
  @NonNull
  public final ImageView homeVoiceSearchImg;
  @NonNull
  public final LinearLayout homeCardManagerLl;
  @NonNull
  public final TextView homeCreateRoomTxt;
  @NonNull
  public final ImageView homeSeaTurtleTipsImg;
  @NonNull
  public final ViewPager homeViewPager;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView homeTopBg,
      @NonNull View viewStatusBar, @NonNull ImageView homeAvatarImg,
      @NonNull MagicIndicator homeTabIndicator, @NonNull ImageView homeVoiceSearchImg,
      @NonNull LinearLayout homeCardManagerLl, @NonNull TextView homeCreateRoomTxt,
      @NonNull ImageView homeSeaTurtleTipsImg, @NonNull ViewPager homeViewPager) {
    this.rootView = rootView;
    this.homeTopBg = homeTopBg;
    this.viewStatusBar = viewStatusBar;
    this.homeAvatarImg = homeAvatarImg;
    this.homeTabIndicator = homeTabIndicator;
    this.homeVoiceSearchImg = homeVoiceSearchImg;
    this.homeCardManagerLl = homeCardManagerLl;
    this.homeCreateRoomTxt = homeCreateRoomTxt;
    this.homeSeaTurtleTipsImg = homeSeaTurtleTipsImg;
    this.homeViewPager = homeViewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the layout's own root instead of parent, which bind needs for its
    // lookups and cast.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Precondition: attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first view that the layout lacks. */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Java evaluates the arguments left to right, so the first failing find stops the call and
    // later ids are not looked up. For example, a layout lacking both home_tab_indicator and
    // home_view_pager reports homeTabIndicator.
    return new FragmentHomeBinding((FrameLayout) rootView,
        find(rootView, R.id.home_top_bg, "homeTopBg"),
        find(rootView, R.id.view_status_bar, "viewStatusBar"),
        find(rootView, R.id.home_avatar_img, "homeAvatarImg"),
        find(rootView, R.id.home_tab_indicator, "homeTabIndicator"),
        find(rootView, R.id.home_voice_search_img, "homeVoiceSearchImg"),
        find(rootView, R.id.home_card_manager_ll, "homeCardManagerLl"),
        find(rootView, R.id.home_create_room_txt, "homeCreateRoomTxt"),
        find(rootView, R.id.home_sea_turtle_tips_img, "homeSeaTurtleTipsImg"),
        find(rootView, R.id.home_view_pager, "homeViewPager"));
  }

  /**
   * V is inferred from each argument position in bind, and the check against that type happens at
   * the call site in bind. A view of the wrong class therefore fails with ClassCastException
   * there, not in this method.
   */
  private static <V extends View> V find(View rootView, int id, String name) {
    V view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    return view;
  }
}
