/*
 * Binds the recharge layout, exposing only its root as a field. bind still requires ten named
 * children to be present and fails on the first one it cannot find, so the layout must keep all of
 * them. Code that needs a child view reaches it through getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

public final class RechargeBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind supplies every argument from the same root; only rootView is kept.
   */
  public RechargeBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAlipay,
      @NonNull CheckBox cbWechat, @NonNull ConstraintLayout clRoot,
      @NonNull LinearLayout llAlipay, @NonNull LinearLayout llWechat, @NonNull TextView tvAlipay,
      @NonNull Button tvRecharge, @NonNull TextView tvRechargePrivacy,
      @NonNull TextView tvRechargeTitle, @NonNull TextView tvWechat) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; a true attachToParent with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing
    String missingId;
    // Names are recorded before each lookup so a break reports the missing one; with cb_alipay
    // present and cb_wechat absent, the message ends in "cbWechat". Later lookups never run after
    // a break.
    missingId: {
      missingId = "cbAlipay";
      CheckBox cbAlipay = rootView.findViewById(R.id.cb_alipay);
      if (cbAlipay == null) {
        break missingId;
      }

      missingId = "cbWechat";
      CheckBox cbWechat = rootView.findViewById(R.id.cb_wechat);
      if (cbWechat == null) {
        break missingId;
      }

      missingId = "clRoot";
      ConstraintLayout clRoot = rootView.findViewById(R.id.cl_root);
      if (clRoot == null) {
        break missingId;
      }

      missingId = "llAlipay";
      LinearLayout llAlipay = rootView.findViewById(R.id.ll_alipay);
      if (llAlipay == null) {
        break missingId;
      }

      missingId = "llWechat";
      LinearLayout llWechat = rootView.findViewById(R.id.ll_wechat);
      if (llWechat == null) {
        break missingId;
      }

      missingId = "tvAlipay";
      TextView tvAlipay = rootView.findViewById(R.id.tv_alipay);
      if (tvAlipay == null) {
        break missingId;
      }

      missingId = "tvRecharge";
      // The view under tv_recharge must be a Button; a plain TextView there throws
      // ClassCastException on assignment.
      Button tvRecharge = rootView.findViewById(R.id.tv_recharge);
      if (tvRecharge == null) {
        break missingId;
      }

      missingId = "tvRechargePrivacy";
      TextView tvRechargePrivacy = rootView.findViewById(R.id.tv_recharge_privacy);
      if (tvRechargePrivacy == null) {
        break missingId;
      }

      missingId = "tvRechargeTitle";
      TextView tvRechargeTitle = rootView.findViewById(R.id.tv_recharge_title);
      if (tvRechargeTitle == null) {
        break missingId;
      }

      missingId = "tvWechat";
      TextView tvWechat = rootView.findViewById(R.id.tv_wechat);
      if (tvWechat == null) {
        break missingId;
      }

      // Arguments must follow the constructor order; the cast needs a ConstraintLayout root or
      // throws ClassCastException.
      return new RechargeBinding((ConstraintLayout) rootView, cbAlipay, cbWechat, clRoot, llAlipay,
          llWechat, tvAlipay, tvRecharge, tvRechargePrivacy, tvRechargeTitle, tvWechat);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
