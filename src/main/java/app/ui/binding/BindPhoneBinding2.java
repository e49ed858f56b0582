/*
 * Inflates or wraps the bind_phone2 layout and collects its views into final fields for callers.
 * inflate builds the view tree, optionally adds it to the parent, and then hands it to bind. bind
 * looks up eleven views in a fixed order and either builds the holder or throws a
 * NullPointerException naming the first view it could not find. The constructor keeps seven
 * references, the root included; the other five views only have to exist.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.view.LoadingView;

import com.lihang.ShadowLayout;

public final class BindPhoneBinding2 {
  public final ConstraintLayout rootView;

  public final EditText etCode;

  public final EditText etPhone;

  public final ImageView ivClose;

  public final LoadingView loadingView;

  public final TextView tvBind;

  public final TextView tvCode;

  /**
   * clCode, rootView2, slLogin, tvBindTip and tvBindTitle are accepted but not stored, so bind
   * still requires them while callers cannot reach them through this object.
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

  /**
   * Shortcut with no parent and no attach, so the returned root has no parent and gets no layout
   * params generated from one.
   */
  public static BindPhoneBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BindPhoneBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply the root's layout
    // params, and inflate then returns the layout root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.bind_phone2, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly; the view is added before bind runs, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a ConstraintLayout that contains every looked-up id; a root of
   * another type fails with ClassCastException, and only after all lookups have passed.
   */
  public static BindPhoneBinding2 bind(View rootView) {
    // Each lookup first records the view name reported if that view is missing.
    String missingId;
    // A break out of this labelled block skips the return and falls to the throw, with missingId
    // still holding the name of the lookup that failed.
    missingId: {
      missingId = "clCode";
      ConstraintLayout clCode = rootView.findViewById(R.id.cl_code);
      if (clCode == null) {
        break missingId;
      }

      missingId = "etCode";
      EditText etCode = rootView.findViewById(R.id.et_code);
      if (etCode == null) {
        break missingId;
      }

      missingId = "etPhone";
      EditText etPhone = rootView.findViewById(R.id.et_phone);
      if (etPhone == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "loadingView";
      LoadingView loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "rootView";
      ConstraintLayout rootView2 = rootView.findViewById(R.id.root_view);
      if (rootView2 == null) {
        break missingId;
      }

      missingId = "slLogin";
      ShadowLayout slLogin = rootView.findViewById(R.id.sl_login);
      if (slLogin == null) {
        break missingId;
      }

      missingId = "tvBind";
      TextView tvBind = rootView.findViewById(R.id.tv_bind);
      if (tvBind == null) {
        break missingId;
      }

      missingId = "tvBindTip";
      TextView tvBindTip = rootView.findViewById(R.id.tv_bind_tip);
      if (tvBindTip == null) {
        break missingId;
      }

      missingId = "tvBindTitle";
      TextView tvBindTitle = rootView.findViewById(R.id.tv_bind_title);
      if (tvBindTitle == null) {
        break missingId;
      }

      missingId = "tvCode";
      TextView tvCode = rootView.findViewById(R.id.tv_code);
      if (tvCode == null) {
        break missingId;
      }

      return new BindPhoneBinding2((ConstraintLayout) rootView, clCode, etCode, etPhone, ivClose,
          loadingView, rootView2, slLogin, tvBind, tvBindTip, tvBindTitle, tvCode);
    }
    // Example: if et_phone is absent, clCode and etCode pass, missingId is "etPhone", and the
    // message reads "Missing required view with ID: etPhone".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
