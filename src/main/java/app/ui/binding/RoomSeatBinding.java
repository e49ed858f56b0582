/*
 * Gives typed access to the views of R.layout.room_seat, a ConstraintLayout root with an empty
 * view and numbered No1 to No3 avatars, avatar-dress images, intimacy texts and nickname texts.
 * Inflating builds the tree and passes it to bind, which checks sixteen child IDs in a fixed order
 * and throws on the first absent one. The two guidelines, the dress images and the background are
 * required for binding to succeed but are not exposed as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.view.EmptyView;

public final class RoomSeatBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RoundedImageView ivAvatarNo1;

  @NonNull
  public final RoundedImageView ivAvatarNo2;

  @NonNull
  public final RoundedImageView ivAvatarNo3;

  @NonNull
  public final TextView tvIntimacyNo1;

  @NonNull
  public final TextView tvIntimacyNo2;

  @NonNull
  public final TextView tvIntimacyNo3;

  @NonNull
  public final TextView tvNickNo1;

  @NonNull
  public final TextView tvNickNo2;

  @NonNull
  public final TextView tvNickNo3;

  /**
   * Parameters follow bind's lookup order after the root. Callers outside bind must supply all
   * seventeen non-null references.
   */
  public RoomSeatBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
      @NonNull Guideline guideNo2, @NonNull Guideline guideNo3,
      @NonNull ImageView ivAvatarDressNo1, @NonNull ImageView ivAvatarDressNo2,
      @NonNull ImageView ivAvatarDressNo3, @NonNull RoundedImageView ivAvatarNo1,
      @NonNull RoundedImageView ivAvatarNo2, @NonNull RoundedImageView ivAvatarNo3,
      @NonNull ImageView ivBg, @NonNull TextView tvIntimacyNo1, @NonNull TextView tvIntimacyNo2,
      @NonNull TextView tvIntimacyNo3, @NonNull TextView tvNickNo1, @NonNull TextView tvNickNo2,
      @NonNull TextView tvNickNo3) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivAvatarNo1 = ivAvatarNo1;
    this.ivAvatarNo2 = ivAvatarNo2;
    this.ivAvatarNo3 = ivAvatarNo3;
    this.tvIntimacyNo1 = tvIntimacyNo1;
    this.tvIntimacyNo2 = tvIntimacyNo2;
    this.tvIntimacyNo3 = tvIntimacyNo3;
    this.tvNickNo1 = tvNickNo1;
    this.tvNickNo2 = tvNickNo2;
    this.tvNickNo3 = tvNickNo3;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is attached by addView afterwards, and only
    // when asked.
    View root = inflater.inflate(R.layout.room_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSeatBinding bind(@NonNull View rootView) {
    // Name of the view looked up last; reported when that view is missing.
    String missingId;
    // missingId is set before each lookup, so the first absent ID ends the block and later IDs are
    // never checked.
    missing: {
      missingId = "emptyView";
      EmptyView emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missing;
      }

      missingId = "guideNo2";
      // findViewById returns a generic type that is cast at assignment, so a view of another class
      // with this ID throws ClassCastException rather than reaching the null check.
      Guideline guideNo2 = rootView.findViewById(R.id.guide_no2);
      if (guideNo2 == null) {
        break missing;
      }

      missingId = "guideNo3";
      Guideline guideNo3 = rootView.findViewById(R.id.guide_no3);
      if (guideNo3 == null) {
        break missing;
      }

      missingId = "ivAvatarDressNo1";
      ImageView ivAvatarDressNo1 = rootView.findViewById(R.id.iv_avatar_dress_no1);
      if (ivAvatarDressNo1 == null) {
        break missing;
      }

      missingId = "ivAvatarDressNo2";
      ImageView ivAvatarDressNo2 = rootView.findViewById(R.id.iv_avatar_dress_no2);
      if (ivAvatarDressNo2 == null) {
        break missing;
      }

      missingId = "ivAvatarDressNo3";
      ImageView ivAvatarDressNo3 = rootView.findViewById(R.id.iv_avatar_dress_no3);
      if (ivAvatarDressNo3 == null) {
        break missing;
      }

      missingId = "ivAvatarNo1";
      // The layout must declare RoundedImageView for the avatar IDs, or the implicit cast throws
      // before the null check.
      RoundedImageView ivAvatarNo1 = rootView.findViewById(R.id.iv_avatar_no1);
      if (ivAvatarNo1 == null) {
        break missing;
      }

      missingId = "ivAvatarNo2";
      RoundedImageView ivAvatarNo2 = rootView.findViewById(R.id.iv_avatar_no2);
      if (ivAvatarNo2 == null) {
        break missing;
      }

      missingId = "ivAvatarNo3";
      RoundedImageView ivAvatarNo3 = rootView.findViewById(R.id.iv_avatar_no3);
      if (ivAvatarNo3 == null) {
        break missing;
      }

      missingId = "ivBg";
      ImageView ivBg = rootView.findViewById(R.id.iv_bg);
      if (ivBg == null) {
        break missing;
      }

      missingId = "tvIntimacyNo1";
      // Texts are checked after all images, so a layout lacking both an avatar and a text reports
      // the avatar.
      TextView tvIntimacyNo1 = rootView.findViewById(R.id.tv_intimacy_no1);
      if (tvIntimacyNo1 == null) {
        break missing;
      }

      missingId = "tvIntimacyNo2";
      TextView tvIntimacyNo2 = rootView.findViewById(R.id.tv_intimacy_no2);
      if (tvIntimacyNo2 == null) {
        break missing;
      }

      missingId = "tvIntimacyNo3";
      TextView tvIntimacyNo3 = rootView.findViewById(R.id.tv_intimacy_no3);
      if (tvIntimacyNo3 == null) {
        break missing;
      }

      missingId = "tvNickNo1";
      TextView tvNickNo1 = rootView.findViewById(R.id.tv_nick_no1);
      if (tvNickNo1 == null) {
        break missing;
      }

      missingId = "tvNickNo2";
      TextView tvNickNo2 = rootView.findViewById(R.id.tv_nick_no2);
      if (tvNickNo2 == null) {
        break missing;
      }

      missingId = "tvNickNo3";
      TextView tvNickNo3 = rootView.findViewById(R.id.tv_nick_no3);
      if (tvNickNo3 == null) {
        break missing;
      }

      // The root must be a ConstraintLayout for this cast; another root class throws
      // ClassCastException even when every child was found.
      return new RoomSeatBinding((ConstraintLayout) rootView, emptyView, guideNo2, guideNo3,
          ivAvatarDressNo1, ivAvatarDressNo2, ivAvatarDressNo3, ivAvatarNo1, ivAvatarNo2, ivAvatarNo3,
          ivBg, tvIntimacyNo1, tvIntimacyNo2, tvIntimacyNo3, tvNickNo1, tvNickNo2, tvNickNo3);
    }
    // For example, with empty_view and both guidelines present but iv_avatar_dress_no1 absent, the
    // message is "Missing required view with ID: ivAvatarDressNo1".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
