/*
 * Binds the surprise_benefits layout: inflate builds the view tree and bind looks up nine required
 * children in a fixed order before creating the binding. The three images and two reward texts
 * become final fields; the other looked-up views are passed to the constructor without being
 * stored. A missing child stops bind with a NullPointerException carrying its name.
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

import cn.lannenia.peanut.R;

public final class SurpriseBenefitsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final ImageView guangImg;

  @NonNull
  public final ImageView rewardIconImg;

  @NonNull
  public final TextView rewardNameTxt;

  @NonNull
  public final TextView rewardPriceTxt;

  /**
   * Many arguments share types, ImageView, TextView and ConstraintLayout, so swapped arguments
   * still compile; keep the order bind uses.
   */
  public SurpriseBenefitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clSurpriseBenefits,
      @NonNull ImageView closeImg, @NonNull ImageView guangImg,
      @NonNull ImageView rewardIconImg, @NonNull TextView rewardNameTxt,
      @NonNull TextView rewardPriceTxt, @NonNull TextView tipTxt, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.closeImg = closeImg;
    this.guangImg = guangImg;
    this.rewardIconImg = rewardIconImg;
    this.rewardNameTxt = rewardNameTxt;
    this.rewardPriceTxt = rewardPriceTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurpriseBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurpriseBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attach is done separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.surprise_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurpriseBenefitsBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing
    String missingId;
    // The name is set before each lookup so the thrown message names the first miss; if close_img
    // and title_txt are both absent, it names "closeImg".
    missingId: {
      missingId = "clRoot";
      // findViewById checks the view it is called on as well as its descendants, so cl_root is
      // found even when it is the root's own ID.
      ConstraintLayout clRoot = rootView.findViewById(R.id.cl_root);
      if (clRoot == null) {
        break missingId;
      }

      missingId = "clSurpriseBenefits";
      ConstraintLayout clSurpriseBenefits = rootView.findViewById(R.id.cl_surprise_benefits);
      if (clSurpriseBenefits == null) {
        break missingId;
      }

      missingId = "closeImg";
      ImageView closeImg = rootView.findViewById(R.id.close_img);
      if (closeImg == null) {
        break missingId;
      }

      missingId = "guangImg";
      ImageView guangImg = rootView.findViewById(R.id.guang_img);
      if (guangImg == null) {
        break missingId;
      }

      missingId = "rewardIconImg";
      ImageView rewardIconImg = rootView.findViewById(R.id.reward_icon_img);
      if (rewardIconImg == null) {
        break missingId;
      }

      missingId = "rewardNameTxt";
      TextView rewardNameTxt = rootView.findViewById(R.id.reward_name_txt);
      if (rewardNameTxt == null) {
        break missingId;
      }

      missingId = "rewardPriceTxt";
      TextView rewardPriceTxt = rootView.findViewById(R.id.reward_price_txt);
      if (rewardPriceTxt == null) {
        break missingId;
      }

      missingId = "tipTxt";
      TextView tipTxt = rootView.findViewById(R.id.tip_txt);
      if (tipTxt == null) {
        break missingId;
      }

      missingId = "titleTxt";
      TextView titleTxt = rootView.findViewById(R.id.title_txt);
      if (titleTxt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SurpriseBenefitsBinding((ConstraintLayout) rootView, clRoot, clSurpriseBenefits,
          closeImg, guangImg, rewardIconImg, rewardNameTxt, rewardPriceTxt, tipTxt, titleTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
