/*
 * Wraps the inflated make-friends tag picker layout so a screen can reach its card, six tag slots,
 * voice button, pager, indicator and title bar as typed fields. inflate builds the view tree and
 * passes it to bind. bind resolves all twenty-three ids in one pass and wraps the title bar view
 * in a TitleBarHolder. Every lookup happens once, at bind time; a missing id aborts the whole
 * binding, so no field is ever left null.
 */
package app.core.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import app.ui.titlebar.TitleBarHolder;
import cn.lannenia.peanut.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the views of the make-friends tag picker (activity_make_friends_appeal): the card with six tag slots, the voice button, the tag pages and their indicator.
 */
public final class ActivityMakeFriendsAppealBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container for the six slots below; all are resolved from the root, so their position under it
   * is not checked here.
   */
  @NonNull
  public final ConstraintLayout clMakeFriendsCard;

  /**
   * A TextView, so a screen can set its label as well as attach a click listener.
   */
  @NonNull
  public final TextView btnMakeFriendsVoice;

  /**
   * The slots One to Six each come as three views: a LinearLayout, a TextView and an ImageView. A
   * screen filling tags in order uses slot n for the n-th tag.
   */
  @NonNull
  public final LinearLayout clMakeFriendsOne;

  @NonNull
  public final TextView tvMakeFriendsTextOne;

  @NonNull
  public final ImageView ivMakeFriendsOne;

  @NonNull
  public final LinearLayout clMakeFriendsTwo;

  @NonNull
  public final TextView tvMakeFriendsTextTwo;

  @NonNull
  public final ImageView ivMakeFriendsTwo;

  @NonNull
  public final LinearLayout clMakeFriendsThree;

  @NonNull
  public final TextView tvMakeFriendsTextThree;

  @NonNull
  public final ImageView ivMakeFriendsThree;

  @NonNull
  public final LinearLayout clMakeFriendsFour;

  @NonNull
  public final TextView tvMakeFriendsTextFour;

  @NonNull
  public final ImageView ivMakeFriendsFour;

  @NonNull
  public final LinearLayout clMakeFriendsFive;

  @NonNull
  public final TextView tvMakeFriendsTextFive;

  @NonNull
  public final ImageView ivMakeFriendsFive;

  @NonNull
  public final LinearLayout clMakeFriendsSix;

  @NonNull
  public final TextView tvMakeFriendsTextSix;

  @NonNull
  public final ImageView ivMakeFriendsSix;

  /**
   * Resolved independently of vpMineWishList; nothing here connects the two, so that wiring is
   * left to the screen.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager vpMineWishList;

  /**
   * Not a raw view: TitleBarHolder.bind receives the view found under include_title_bar.
   */
  @NonNull
  public final TitleBarHolder includeTitleBar;

  /**
   * Stores each reference as given; all checking has already been done by bind before this runs.
   */
  private ActivityMakeFriendsAppealBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clMakeFriendsCard, @NonNull TextView btnMakeFriendsVoice, @NonNull LinearLayout clMakeFriendsOne, @NonNull TextView tvMakeFriendsTextOne, @NonNull ImageView ivMakeFriendsOne, @NonNull LinearLayout clMakeFriendsTwo, @NonNull TextView tvMakeFriendsTextTwo, @NonNull ImageView ivMakeFriendsTwo, @NonNull LinearLayout clMakeFriendsThree, @NonNull TextView tvMakeFriendsTextThree, @NonNull ImageView ivMakeFriendsThree, @NonNull LinearLayout clMakeFriendsFour, @NonNull TextView tvMakeFriendsTextFour, @NonNull ImageView ivMakeFriendsFour, @NonNull LinearLayout clMakeFriendsFive, @NonNull TextView tvMakeFriendsTextFive, @NonNull ImageView ivMakeFriendsFive, @NonNull LinearLayout clMakeFriendsSix, @NonNull TextView tvMakeFriendsTextSix, @NonNull ImageView ivMakeFriendsSix, @NonNull MagicIndicator magicIndicator, @NonNull ViewPager vpMineWishList, @NonNull TitleBarHolder includeTitleBar) {
    this.rootView = rootView;
    this.clMakeFriendsCard = clMakeFriendsCard;
    this.btnMakeFriendsVoice = btnMakeFriendsVoice;
    this.clMakeFriendsOne = clMakeFriendsOne;
    this.tvMakeFriendsTextOne = tvMakeFriendsTextOne;
    this.ivMakeFriendsOne = ivMakeFriendsOne;
    this.clMakeFriendsTwo = clMakeFriendsTwo;
    this.tvMakeFriendsTextTwo = tvMakeFriendsTextTwo;
    this.ivMakeFriendsTwo = ivMakeFriendsTwo;
    this.clMakeFriendsThree = clMakeFriendsThree;
    this.tvMakeFriendsTextThree = tvMakeFriendsTextThree;
    this.ivMakeFriendsThree = ivMakeFriendsThree;
    this.clMakeFriendsFour = clMakeFriendsFour;
    this.tvMakeFriendsTextFour = tvMakeFriendsTextFour;
    this.ivMakeFriendsFour = ivMakeFriendsFour;
    this.clMakeFriendsFive = clMakeFriendsFive;
    this.tvMakeFriendsTextFive = tvMakeFriendsTextFive;
    this.ivMakeFriendsFive = ivMakeFriendsFive;
    this.clMakeFriendsSix = clMakeFriendsSix;
    this.tvMakeFriendsTextSix = tvMakeFriendsTextSix;
    this.ivMakeFriendsSix = ivMakeFriendsSix;
    this.magicIndicator = magicIndicator;
    this.vpMineWishList = vpMineWishList;
    this.includeTitleBar = includeTitleBar;
  }

  /**
   * The outermost LinearLayout of the layout, to be passed to setContentView or to a parent.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeFriendsAppealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeFriendsAppealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but unattached still gives the root the parent's layout params;
    // addView attaches it afterwards, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_make_friends_appeal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first view that the layout lacks. */
  @NonNull
  public static ActivityMakeFriendsAppealBinding bind(@NonNull View rootView) {
    // Lookups run in argument order from the card down to the title bar, so the first absent id in
    // that order is the one named. For example, with iv_make_friends_three and magic_indicator
    // both missing, the message ends in ivMakeFriendsThree. A root other than a LinearLayout
    // throws ClassCastException.
    return new ActivityMakeFriendsAppealBinding((LinearLayout) rootView,
        find(rootView, R.id.cl_make_friends_card, "clMakeFriendsCard"),
        find(rootView, R.id.btn_make_friends_voice, "btnMakeFriendsVoice"),
        find(rootView, R.id.cl_make_friends_one, "clMakeFriendsOne"),
        find(rootView, R.id.tv_make_friends_text_one, "tvMakeFriendsTextOne"),
        find(rootView, R.id.iv_make_friends_one, "ivMakeFriendsOne"),
        find(rootView, R.id.cl_make_friends_two, "clMakeFriendsTwo"),
        find(rootView, R.id.tv_make_friends_text_two, "tvMakeFriendsTextTwo"),
        find(rootView, R.id.iv_make_friends_two, "ivMakeFriendsTwo"),
        find(rootView, R.id.cl_make_friends_three, "clMakeFriendsThree"),
        find(rootView, R.id.tv_make_friends_text_three, "tvMakeFriendsTextThree"),
        find(rootView, R.id.iv_make_friends_three, "ivMakeFriendsThree"),
        find(rootView, R.id.cl_make_friends_four, "clMakeFriendsFour"),
        find(rootView, R.id.tv_make_friends_text_four, "tvMakeFriendsTextFour"),
        find(rootView, R.id.iv_make_friends_four, "ivMakeFriendsFour"),
        find(rootView, R.id.cl_make_friends_five, "clMakeFriendsFive"),
        find(rootView, R.id.tv_make_friends_text_five, "tvMakeFriendsTextFive"),
        find(rootView, R.id.iv_make_friends_five, "ivMakeFriendsFive"),
        find(rootView, R.id.cl_make_friends_six, "clMakeFriendsSix"),
        find(rootView, R.id.tv_make_friends_text_six, "tvMakeFriendsTextSix"),
        find(rootView, R.id.iv_make_friends_six, "ivMakeFriendsSix"),
        find(rootView, R.id.magic_indicator, "magicIndicator"),
        find(rootView, R.id.vp_mine_wish_list, "vpMineWishList"),
        TitleBarHolder.bind(find(rootView, R.id.include_title_bar, "includeTitleBar")));
  }

  /**
   * findViewById searches rootView and its descendants. The type V comes from the constructor
   * parameter, so a view of the wrong class surfaces as ClassCastException in bind, not here.
   */
  private static <V extends View> V find(View rootView, int id, String name) {
    V view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    return view;
  }
}
