/*
 * Gives typed access to R.layout.user_card, a ConstraintLayout root. It holds avatar, background
 * and close images, two diamond texts, a ViewStub, a red-open image, a red tip text, and title and
 * user name texts. Inflating builds the tree and passes it to bind, which checks ten child IDs in
 * a fixed order and throws on the first absent one. All ten found views are stored as public final
 * fields alongside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.view.TypeFontTextView;

public final class UserCardBinding2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarIv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView diamondNameTv;

  @NonNull
  public final TypeFontTextView diamondTv;

  @NonNull
  public final ViewStub rVs;

  @NonNull
  public final ImageView redOpenIv;

  @NonNull
  public final TextView redTipIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView userNameTv;

  /**
   * Parameter order matches bind's lookup order, and every reference is stored as given.
   */
  public UserCardBinding2(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView avatarIv,
      @NonNull ImageView bgIv, @NonNull ImageView closeIv, @NonNull TextView diamondNameTv,
      @NonNull TypeFontTextView diamondTv, @NonNull ViewStub rVs, @NonNull ImageView redOpenIv,
      @NonNull TextView redTipIv, @NonNull TextView titleTv, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.bgIv = bgIv;
    this.closeIv = closeIv;
    this.diamondNameTv = diamondNameTv;
    this.diamondTv = diamondTv;
    this.rVs = rVs;
    this.redOpenIv = redOpenIv;
    this.redTipIv = redTipIv;
    this.titleTv = titleTv;
    this.userNameTv = userNameTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching happens through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCardBinding2 bind(@NonNull View rootView) {
    // Name of the view looked up last; reported when that view is missing.
    String missingId;
    // A break from any check jumps past the constructor to the throw, with missingId naming that
    // check.
    missing: {
      missingId = "avatarIv";
      RoundedImageView avatarIv = rootView.findViewById(R.id.avatar_iv);
      if (avatarIv == null) {
        break missing;
      }

      missingId = "bgIv";
      ImageView bgIv = rootView.findViewById(R.id.bg_iv);
      if (bgIv == null) {
        break missing;
      }

      missingId = "closeIv";
      ImageView closeIv = rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missing;
      }

      missingId = "diamondNameTv";
      TextView diamondNameTv = rootView.findViewById(R.id.diamond_name_tv);
      if (diamondNameTv == null) {
        break missing;
      }

      missingId = "diamondTv";
      // diamondTv must be declared as TypeFontTextView. The generic findViewById result is cast at
      // assignment, so a plain TextView there throws ClassCastException rather than reaching the
      // null check.
      TypeFontTextView diamondTv = rootView.findViewById(R.id.diamond_tv);
      if (diamondTv == null) {
        break missing;
      }

      missingId = "rVs";
      // The stub is held as found at bind time. bind does not inflate it, so rVs refers to the
      // placeholder, not to any layout it may later produce.
      ViewStub rVs = rootView.findViewById(R.id.r_vs);
      if (rVs == null) {
        break missing;
      }

      missingId = "redOpenIv";
      ImageView redOpenIv = rootView.findViewById(R.id.red_open_iv);
      if (redOpenIv == null) {
        break missing;
      }

      missingId = "redTipIv";
      TextView redTipIv = rootView.findViewById(R.id.red_tip_iv);
      if (redTipIv == null) {
        break missing;
      }

      missingId = "titleTv";
      TextView titleTv = rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missing;
      }

      missingId = "userNameTv";
      TextView userNameTv = rootView.findViewById(R.id.user_name_tv);
      if (userNameTv == null) {
        break missing;
      }

      return new UserCardBinding2((ConstraintLayout) rootView, avatarIv, bgIv, closeIv,
          diamondNameTv, diamondTv, rVs, redOpenIv, redTipIv, titleTv, userNameTv);
    }
    // Example: if every view through red_open_iv is found but red_tip_iv is absent, the message
    // reads "Missing required view with ID: redTipIv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
