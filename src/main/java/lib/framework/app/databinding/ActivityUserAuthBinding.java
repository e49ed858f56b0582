package lib.framework.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;

/**
 * Holds the views of the real-name authentication screen (activity_user_auth).
 */
public final class ActivityUserAuthBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleBar includeTitleBar;

  @NonNull
  public final Panel includeUserAuth;

  @NonNull
  public final ImageView ivIdCardFront;

  @NonNull
  public final ImageView ivIdCardBack;

  @NonNull
  public final ImageView ivIdCardHold;

  @NonNull
  public final ImageView ivCloseFront;

  @NonNull
  public final ImageView ivCloseBack;

  @NonNull
  public final ImageView ivCloseHold;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final EditText etCardId;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final LoadingView loadingView;

  private ActivityUserAuthBinding(@NonNull FrameLayout rootView, @NonNull TitleBar includeTitleBar,
      @NonNull Panel includeUserAuth, @NonNull ImageView ivIdCardFront, @NonNull ImageView ivIdCardBack,
      @NonNull ImageView ivIdCardHold, @NonNull ImageView ivCloseFront, @NonNull ImageView ivCloseBack,
      @NonNull ImageView ivCloseHold, @NonNull EditText etNickName, @NonNull EditText etCardId,
      @NonNull TextView btnCommit, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.includeUserAuth = includeUserAuth;
    this.ivIdCardFront = ivIdCardFront;
    this.ivIdCardBack = ivIdCardBack;
    this.ivIdCardHold = ivIdCardHold;
    this.ivCloseFront = ivCloseFront;
    this.ivCloseBack = ivCloseBack;
    this.ivCloseHold = ivCloseHold;
    this.etNickName = etNickName;
    this.etCardId = etCardId;
    this.btnCommit = btnCommit;
    this.loadingView = loadingView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first view that the layout lacks. */
  @NonNull
  public static ActivityUserAuthBinding bind(@NonNull View rootView) {
    return new ActivityUserAuthBinding((FrameLayout) rootView,
        new TitleBar(find(rootView, R.id.include_title_bar, "includeTitleBar")),
        new Panel(find(rootView, R.id.include_user_auth, "includeUserAuth")),
        find(rootView, R.id.iv_id_card_front, "ivIdCardFront"),
        find(rootView, R.id.iv_id_card_back, "ivIdCardBack"),
        find(rootView, R.id.iv_id_card_hold, "ivIdCardHold"),
        find(rootView, R.id.iv_close_front, "ivCloseFront"),
        find(rootView, R.id.iv_close_back, "ivCloseBack"),
        find(rootView, R.id.iv_close_hold, "ivCloseHold"),
        find(rootView, R.id.et_nick_name, "etNickName"),
        find(rootView, R.id.et_card_id, "etCardId"),
        find(rootView, R.id.btn_commit, "btnCommit"),
        find(rootView, R.id.loading_view, "loadingView"));
  }

  private static <V extends View> V find(View rootView, int id, String name) {
    V view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    return view;
  }

  /** The included title bar: its back button and title. */
  public static final class TitleBar {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivTitleBack;

    @NonNull
    public final TextView tvTitle;

    TitleBar(@NonNull LinearLayout rootView) {
      this.rootView = rootView;
      this.ivTitleBack = find(rootView, R.id.iv_title_back, "ivTitleBack");
      this.tvTitle = find(rootView, R.id.tv_title, "tvTitle");
    }

    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }
  }

  /** The included panel shown instead of the form to users of role 2. */
  public static final class Panel {
    @NonNull
    private final FrameLayout rootView;

    Panel(@NonNull FrameLayout rootView) {
      this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }
  }
}
