package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.view.LoadingView;

import com.lihang.ShadowLayout;

/**
 * Typed view references for the phone binding layout. The root must be a ConstraintLayout, and all
 * eleven views checked in bind must exist.
 */
public final class BindPhoneBinding2 {
  public final ConstraintLayout rootView;

  public final EditText etCode;

  public final EditText etPhone;

  public final ImageView ivClose;

  public final LoadingView loadingView;

  public final TextView tvBind;

  public final TextView tvCode;

  /**
   * Two ConstraintLayout arguments differ. rootView is the inflated root, while rootView2 is
   * whatever bind found under the id reported as "rootView".
   */
  public BindPhoneBinding2(ConstraintLayout rootView, ConstraintLayout clCode,
      EditText etCode, EditText etPhone, ImageView ivClose,
      LoadingView loadingView, ConstraintLayout rootView2,
      ShadowLayout slLogin, TextView tvBind, TextView tvBindTip,
      TextView tvBindTitle, TextView tvCode) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivClose = ivClose;
    this.loadingView = loadingView;
    this.tvBind = tvBind;
    this.tvCode = tvCode;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BindPhoneBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BindPhoneBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(2131492953, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BindPhoneBinding2 bind(View rootView) {
    // Each lookup first records the view name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "clCode";
      ConstraintLayout clCode = rootView.findViewById(2131296499);
      if (clCode == null) {
        break missingId;
      }

      missingId = "etCode";
      EditText etCode = rootView.findViewById(2131296706);
      if (etCode == null) {
        break missingId;
      }

      missingId = "etPhone";
      EditText etPhone = rootView.findViewById(2131296711);
      if (etPhone == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(2131297029);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "loadingView";
      LoadingView loadingView = rootView.findViewById(2131297243);
      if (loadingView == null) {
        break missingId;
      }

      // findViewById also tests the root itself, so this can return the root when the root carries
      // this id. Either way a view with it must exist.
      missingId = "rootView";
      ConstraintLayout rootView2 = rootView.findViewById(2131297541);
      if (rootView2 == null) {
        break missingId;
      }

      missingId = "slLogin";
      ShadowLayout slLogin = rootView.findViewById(2131297684);
      if (slLogin == null) {
        break missingId;
      }

      missingId = "tvBind";
      TextView tvBind = rootView.findViewById(2131297948);
      if (tvBind == null) {
        break missingId;
      }

      missingId = "tvBindTip";
      TextView tvBindTip = rootView.findViewById(2131297949);
      if (tvBindTip == null) {
        break missingId;
      }

      missingId = "tvBindTitle";
      TextView tvBindTitle = rootView.findViewById(2131297950);
      if (tvBindTitle == null) {
        break missingId;
      }

      missingId = "tvCode";
      TextView tvCode = rootView.findViewById(2131297968);
      if (tvCode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new BindPhoneBinding2((ConstraintLayout) rootView, clCode, etCode, etPhone, ivClose,
          loadingView, rootView2, slLogin, tvBind, tvBindTip, tvBindTitle, tvCode);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
