/*
 * Builds a holder for the avatar dialog layout. inflate creates the tree, and bind checks seven
 * child IDs in a fixed order before constructing the holder. The holder keeps the root plus four
 * image views. The other three children, two text views and a space, must exist but are not
 * stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.R;

public final class AvatarDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarIv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView buttonIv;

  @NonNull
  public final ImageView closeIv;

  /**
   * contentDescTv, space and titleTv are only presence checks; exposing any of them needs a new
   * field assigned here.
   */
  public AvatarDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatarIv, @NonNull ImageView bgIv, @NonNull ImageView buttonIv,
      @NonNull ImageView closeIv, @NonNull TextView contentDescTv, @NonNull Space space,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.bgIv = bgIv;
    this.buttonIv = buttonIv;
    this.closeIv = closeIv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true the root is
    // added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fansgroup_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // A break out of this labeled block skips the return and reaches the throw, carrying the name
    // set just before the failed lookup. For example, a layout without close_iv throws with
    // closeIv.
    missingId: {
      missingId = "avatarIv";
      RoundedImageView avatarIv = rootView.findViewById(R.id.avatar_iv);
      if (avatarIv == null) {
        break missingId;
      }

      missingId = "bgIv";
      ImageView bgIv = rootView.findViewById(R.id.bg_iv);
      if (bgIv == null) {
        break missingId;
      }

      missingId = "buttonIv";
      ImageView buttonIv = rootView.findViewById(R.id.button_iv);
      if (buttonIv == null) {
        break missingId;
      }

      missingId = "closeIv";
      ImageView closeIv = rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      missingId = "contentDescTv";
      TextView contentDescTv = rootView.findViewById(R.id.content_desc_tv);
      if (contentDescTv == null) {
        break missingId;
      }

      missingId = "space";
      Space space = rootView.findViewById(R.id.space);
      if (space == null) {
        break missingId;
      }

      missingId = "titleTv";
      TextView titleTv = rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails with
      // ClassCastException rather than the missing-ID error.
      return new AvatarDialogBinding((ConstraintLayout) rootView, avatarIv, bgIv, buttonIv, closeIv,
          contentDescTv, space, titleTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
