/*
 * Binds the view_user_card layout, whose root is a FrameLayout: inflate builds the tree and bind
 * finds six required children, failing on the first one absent. Only the three-argument inflate
 * exists here, so every caller supplies a parent, possibly null, and the attach flag. The avatar,
 * close icon, tag container and two text views become final fields set once.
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

import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.R;

public final class UserCardBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final FrameLayout tagView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNickName;

  /**
   * closeIv comes before avatar in the parameter list, unlike the field order; bind passes them in
   * this order.
   */
  public UserCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeIv,
      @NonNull RoundedImageView avatar, @NonNull FrameLayout rootContent,
      @NonNull FrameLayout tagView, @NonNull TextView tvMessage, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.closeIv = closeIv;
    this.tagView = tagView;
    this.tvMessage = tvMessage;
    this.tvNickName = tvNickName;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent the root gets no parent layout params; with attachToParent true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCardBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing
    String missingId;
    // Each name is recorded before its lookup and a break exits at the first null, so the message
    // names that view only.
    missingId: {
      missingId = "closeIv";
      ImageView closeIv = rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      // The reported name is "ivAvatar", after the ID iv_avatar, while the field is avatar; the
      // view must be a RoundedImageView or the assignment throws ClassCastException.
      missingId = "ivAvatar";
      RoundedImageView avatar = rootView.findViewById(R.id.iv_avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "rootContent";
      FrameLayout rootContent = rootView.findViewById(R.id.root_content);
      if (rootContent == null) {
        break missingId;
      }

      missingId = "tagView";
      FrameLayout tagView = rootView.findViewById(R.id.tag_view);
      if (tagView == null) {
        break missingId;
      }

      missingId = "tvMessage";
      TextView tvMessage = rootView.findViewById(R.id.tv_message);
      if (tvMessage == null) {
        break missingId;
      }

      missingId = "tvNickName";
      TextView tvNickName = rootView.findViewById(R.id.tv_nick_name);
      if (tvNickName == null) {
        break missingId;
      }

      // This binding's root is a FrameLayout, so a layout root of another type throws
      // ClassCastException here.
      return new UserCardBinding((FrameLayout) rootView, closeIv, avatar, rootContent, tagView,
          tvMessage, tvNickName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
