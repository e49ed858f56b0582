/*
 * Binds a record item layout whose root is a FrameLayout, holding an avatar, a diamond row with a
 * TypeFontTextView, and name and time text views. It offers only bind, so the caller inflates the
 * view beforehand. bind finds each of the five children by ID, throws on the first missing one,
 * and exposes the avatar and three text views as fields. There is no getRoot, so callers keep
 * their own reference to the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.TypeFontTextView;

public final class RecordItemBinding {
  @NonNull
  public final RoundedImageView rAvatarIv;

  @NonNull
  public final TypeFontTextView rDiamondTv;

  @NonNull
  public final TextView rNameTv;

  @NonNull
  public final TextView rTimeTv;

  public RecordItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout diamondLl,
      @NonNull RoundedImageView rAvatarIv, @NonNull TypeFontTextView rDiamondTv,
      @NonNull TextView rNameTv, @NonNull TextView rTimeTv) {
    this.rAvatarIv = rAvatarIv;
    this.rDiamondTv = rDiamondTv;
    this.rNameTv = rNameTv;
    this.rTimeTv = rTimeTv;
  }

  @NonNull
  public static RecordItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is named in the exception.
    String missingId;
    // diamond_ll is checked first, so it is the one named even when later children are also
    // missing.
    missingId: {
      LinearLayout diamondLl = rootView.findViewById(R.id.diamond_ll);
      if (diamondLl == null) {
        missingId = "diamondLl";
        break missingId;
      }

      RoundedImageView rAvatarIv = rootView.findViewById(R.id.r_avatar_iv);
      if (rAvatarIv == null) {
        missingId = "rAvatarIv";
        break missingId;
      }

      TypeFontTextView rDiamondTv = rootView.findViewById(R.id.r_diamond_tv);
      if (rDiamondTv == null) {
        missingId = "rDiamondTv";
        break missingId;
      }

      TextView rNameTv = rootView.findViewById(R.id.r_name_tv);
      if (rNameTv == null) {
        missingId = "rNameTv";
        break missingId;
      }

      TextView rTimeTv = rootView.findViewById(R.id.r_time_tv);
      if (rTimeTv == null) {
        missingId = "rTimeTv";
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails at this cast.
      return new RecordItemBinding((FrameLayout) rootView, diamondLl, rAvatarIv, rDiamondTv,
          rNameTv, rTimeTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
