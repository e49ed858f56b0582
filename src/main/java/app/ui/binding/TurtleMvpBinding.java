/*
 * Gives typed access to the close, glow and avatar images and the name and reward texts of the MVP
 * announcement layout, under a FrameLayout root. The inflate overloads inflate turtle_mvp and hand
 * the tree to bind. bind checks each child right after its lookup and throws before looking up the
 * rest, so a returned binding always has all five views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.peanut.R;

/**
 * Holds the views of R.layout.turtle_mvp: the sea-turtle game's MVP announcement (TurtleMvpFragment).
 */
public final class TurtleMvpBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView glowIv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView rewardTv;

  public TurtleMvpBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeIv, @NonNull ImageView glowIv, @NonNull ImageView avatarIv, @NonNull TextView nameTv, @NonNull TextView rewardTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.glowIv = glowIv;
    this.avatarIv = avatarIv;
    this.nameTv = nameTv;
    this.rewardTv = rewardTv;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TurtleMvpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurtleMvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes parent only to build LayoutParams for the root; attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.turtle_mvp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurtleMvpBinding bind(@NonNull View rootView) {
    // Lookups run close, glow, avatar, name, reward. The first null ends bind, so a layout lacking
    // both glow_iv and reward_tv reports only glowIv.
    ImageView closeIv = rootView.findViewById(R.id.close_iv);
    if (closeIv == null) {
      throw new NullPointerException("Missing required view with ID: closeIv");
    }
    ImageView glowIv = rootView.findViewById(R.id.glow_iv);
    if (glowIv == null) {
      throw new NullPointerException("Missing required view with ID: glowIv");
    }
    ImageView avatarIv = rootView.findViewById(R.id.avatar_iv);
    if (avatarIv == null) {
      throw new NullPointerException("Missing required view with ID: avatarIv");
    }
    TextView nameTv = rootView.findViewById(R.id.name_tv);
    if (nameTv == null) {
      throw new NullPointerException("Missing required view with ID: nameTv");
    }
    TextView rewardTv = rootView.findViewById(R.id.reward_tv);
    if (rewardTv == null) {
      throw new NullPointerException("Missing required view with ID: rewardTv");
    }
    // The cast throws ClassCastException if the turtle_mvp root is not a FrameLayout.
    return new TurtleMvpBinding((FrameLayout) rootView, closeIv, glowIv, avatarIv, nameTv, rewardTv);
  }
}
