/*
 * Wraps the contract_dialog layout and exposes each of its views as a final field: two rounded
 * avatar images, background, close and icon images, cancel, confirm, content and create text
 * views, and an SVGAImageView. inflate builds the tree and delegates to bind. bind resolves the
 * ten children by ID in a fixed order and constructs the binding only when all are found. A root
 * that is not a ConstraintLayout makes bind throw ClassCastException at the cast, and a missing
 * child makes it throw NullPointerException naming that child.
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

import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class ContractDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarImg1;

  @NonNull
  public final RoundedImageView avatarImg2;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final TextView cancelTxt;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final TextView confirmTxt;

  @NonNull
  public final TextView contractContentTxt;

  @NonNull
  public final TextView contractCreateTxt;

  @NonNull
  public final ImageView contractIcon;

  @NonNull
  public final SVGAImageView contractSvga;

  /**
   * Stores every view passed in unchanged. bind is the usual caller and guarantees none of them is
   * null; direct callers must uphold the NonNull contract themselves.
   */
  public ContractDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatarImg1, @NonNull RoundedImageView avatarImg2,
      @NonNull ImageView bgImg, @NonNull TextView cancelTxt, @NonNull ImageView closeImg,
      @NonNull TextView confirmTxt, @NonNull TextView contractContentTxt,
      @NonNull TextView contractCreateTxt, @NonNull ImageView contractIcon,
      @NonNull SVGAImageView contractSvga) {
    this.rootView = rootView;
    this.avatarImg1 = avatarImg1;
    this.avatarImg2 = avatarImg2;
    this.bgImg = bgImg;
    this.cancelTxt = cancelTxt;
    this.closeImg = closeImg;
    this.confirmTxt = confirmTxt;
    this.contractContentTxt = contractContentTxt;
    this.contractCreateTxt = contractCreateTxt;
    this.contractIcon = contractIcon;
    this.contractSvga = contractSvga;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root is detached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContractDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the attachment below is explicit. With attachToParent
    // true and a parent given, the root ends up as the parent's last child before bind runs.
    View root = inflater.inflate(R.layout.contract_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is named in the exception.
    String missingId;
    // Breaking out of this label skips the constructor call and lands on the throw, carrying the
    // name of the first child not found. For example, if close_img is absent, the avatars,
    // background and cancel text are found first, the message ends with closeImg, and no later
    // lookup runs.
    missingId: {
      RoundedImageView avatarImg1 = rootView.findViewById(R.id.avatar_img1);
      if (avatarImg1 == null) {
        missingId = "avatarImg1";
        break missingId;
      }

      RoundedImageView avatarImg2 = rootView.findViewById(R.id.avatar_img2);
      if (avatarImg2 == null) {
        missingId = "avatarImg2";
        break missingId;
      }

      ImageView bgImg = rootView.findViewById(R.id.bg_img);
      if (bgImg == null) {
        missingId = "bgImg";
        break missingId;
      }

      TextView cancelTxt = rootView.findViewById(R.id.cancel_txt);
      if (cancelTxt == null) {
        missingId = "cancelTxt";
        break missingId;
      }

      ImageView closeImg = rootView.findViewById(R.id.close_img);
      if (closeImg == null) {
        missingId = "closeImg";
        break missingId;
      }

      TextView confirmTxt = rootView.findViewById(R.id.confirm_txt);
      if (confirmTxt == null) {
        missingId = "confirmTxt";
        break missingId;
      }

      TextView contractContentTxt = rootView.findViewById(R.id.contract_content_txt);
      if (contractContentTxt == null) {
        missingId = "contractContentTxt";
        break missingId;
      }

      TextView contractCreateTxt = rootView.findViewById(R.id.contract_create_txt);
      if (contractCreateTxt == null) {
        missingId = "contractCreateTxt";
        break missingId;
      }

      ImageView contractIcon = rootView.findViewById(R.id.contract_icon);
      if (contractIcon == null) {
        missingId = "contractIcon";
        break missingId;
      }

      SVGAImageView contractSvga = rootView.findViewById(R.id.contract_svga);
      if (contractSvga == null) {
        missingId = "contractSvga";
        break missingId;
      }

      // Argument order matches the constructor's parameter order, which is also the lookup order
      // above.
      return new ContractDialogBinding((ConstraintLayout) rootView, avatarImg1, avatarImg2, bgImg,
          cancelTxt, closeImg, confirmTxt, contractContentTxt, contractCreateTxt, contractIcon,
          contractSvga);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
