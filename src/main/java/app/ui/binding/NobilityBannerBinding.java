/*
 * Inflates the nobility_banner layout, or wraps a given root, and exposes the root plus nine child
 * views for the caller to fill in. inflate builds the tree, optionally attaches it to a parent,
 * and then calls bind. bind requires ten ids in a fixed order and throws a NullPointerException
 * naming the first one missing. layoutCl must exist but is not stored.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.base.view.banner.Banner;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;

public final class NobilityBannerBinding {
  public final ConstraintLayout rootView;

  public final Banner banner;

  public final ImageView closeIcon;

  public final ImageView iconBgImg;

  public final TextView lookPrivilegeTxt;

  public final LottieAnimationView lottieAnim;

  public final TextView nobilityContentTxt;

  public final SVGAImageView nobilitySvga;

  public final TextView nobilityTitleHintTxt;

  public final TextView nobilityTitleTxt;

  /**
   * layoutCl is accepted only so that bind's check on it must pass; no field keeps it.
   */
  public NobilityBannerBinding(ConstraintLayout rootView, Banner banner,
      ImageView closeIcon, ImageView iconBgImg, ConstraintLayout layoutCl,
      TextView lookPrivilegeTxt, LottieAnimationView lottieAnim,
      TextView nobilityContentTxt, SVGAImageView nobilitySvga,
      TextView nobilityTitleHintTxt, TextView nobilityTitleTxt) {
    this.rootView = rootView;
    this.banner = banner;
    this.closeIcon = closeIcon;
    this.iconBgImg = iconBgImg;
    this.lookPrivilegeTxt = lookPrivilegeTxt;
    this.lottieAnim = lottieAnim;
    this.nobilityContentTxt = nobilityContentTxt;
    this.nobilitySvga = nobilitySvga;
    this.nobilityTitleHintTxt = nobilityTitleHintTxt;
    this.nobilityTitleTxt = nobilityTitleTxt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the returned root is detached.
   */
  public static NobilityBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NobilityBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.nobility_banner, parent, false);
    // A null parent with attachToParent set to true fails at addView; the view is attached before
    // bind, so it stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NobilityBannerBinding bind(View rootView) {
    // Each lookup first records the view name reported if that view is missing.
    String missingId;
    // Any break here skips the return and reaches the throw, with missingId holding the name of
    // the failed lookup.
    missingId: {
      missingId = "banner";
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      // The reported name follows the resource id, not the field: a missing close_iv yields
      // "closeIv" even though the field is closeIcon, and the same applies to iconBgIv,
      // lookPrivilegeIv, lottie and the two title views.
      missingId = "closeIv";
      ImageView closeIcon = rootView.findViewById(R.id.close_iv);
      if (closeIcon == null) {
        break missingId;
      }

      missingId = "iconBgIv";
      ImageView iconBgImg = rootView.findViewById(R.id.icon_bg_iv);
      if (iconBgImg == null) {
        break missingId;
      }

      missingId = "layoutCl";
      ConstraintLayout layoutCl = rootView.findViewById(R.id.layout_cl);
      if (layoutCl == null) {
        break missingId;
      }

      missingId = "lookPrivilegeIv";
      // The result is cast to TextView, so the view carrying look_privilege_iv must be a TextView
      // or a ClassCastException is thrown before the null check.
      TextView lookPrivilegeTxt = rootView.findViewById(R.id.look_privilege_iv);
      if (lookPrivilegeTxt == null) {
        break missingId;
      }

      missingId = "lottie";
      LottieAnimationView lottieAnim = rootView.findViewById(R.id.lottie);
      if (lottieAnim == null) {
        break missingId;
      }

      missingId = "nobilityContentTxt";
      TextView nobilityContentTxt = rootView.findViewById(R.id.nobility_content_txt);
      if (nobilityContentTxt == null) {
        break missingId;
      }

      missingId = "nobilitySvga";
      SVGAImageView nobilitySvga = rootView.findViewById(R.id.nobility_svga);
      if (nobilitySvga == null) {
        break missingId;
      }

      missingId = "nobilityTitleHintTv";
      TextView nobilityTitleHintTxt = rootView.findViewById(R.id.nobility_title_hint_tv);
      if (nobilityTitleHintTxt == null) {
        break missingId;
      }

      missingId = "nobilityTitleTv";
      TextView nobilityTitleTxt = rootView.findViewById(R.id.nobility_title_tv);
      if (nobilityTitleTxt == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten lookups succeed.
      return new NobilityBannerBinding((ConstraintLayout) rootView, banner, closeIcon, iconBgImg,
          layoutCl, lookPrivilegeTxt, lottieAnim, nobilityContentTxt, nobilitySvga,
          nobilityTitleHintTxt, nobilityTitleTxt);
    }
    // Example: if nobility_svga is absent, seven checks pass and the message ends in
    // "nobilitySvga".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
