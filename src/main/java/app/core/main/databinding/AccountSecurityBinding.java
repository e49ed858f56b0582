/*
 * Wraps the inflated account security layout so callers reach its title bar and three item rows as
 * typed fields instead of looking each one up. inflate builds the view tree and hands it to bind,
 * which resolves every required id once and fails at once if one is missing.
 */
package app.core.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.CommonItemView;

/**
 * Holds the views of the account security screen (w4acctsec_account_security): its title bar and the
 * phone, login password and fund protection rows.
 */
public final class AccountSecurityBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by passing the view found under title_bar to TitleBarBinding.bind.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final CommonItemView phoneCv;

  @NonNull
  public final CommonItemView loginPasswordCv;

  @NonNull
  public final CommonItemView moneyProtectiveCv;

  private AccountSecurityBinding(@NonNull LinearLayout rootView, @NonNull TitleBarBinding titleBar,
      @NonNull CommonItemView phoneCv, @NonNull CommonItemView loginPasswordCv,
      @NonNull CommonItemView moneyProtectiveCv) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.phoneCv = phoneCv;
    this.loginPasswordCv = loginPasswordCv;
    this.moneyProtectiveCv = moneyProtectiveCv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but without attaching lets the parent supply layout params; addView
    // below does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.w4acctsec_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first view that the layout lacks. */
  @NonNull
  public static AccountSecurityBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so title_bar is checked first; if phone_cv and
    // money_protective_cv are both absent, the message names phoneCv. A root that is not a
    // LinearLayout throws ClassCastException.
    return new AccountSecurityBinding((LinearLayout) rootView,
        TitleBarBinding.bind(find(rootView, R.id.title_bar, "titleBar")),
        find(rootView, R.id.phone_cv, "phoneCv"),
        find(rootView, R.id.login_password_cv, "loginPasswordCv"),
        find(rootView, R.id.money_protective_cv, "moneyProtectiveCv"));
  }

  /**
   * V is inferred from where the result goes, so a view of another class under the id passes here
   * and fails with ClassCastException in bind.
   */
  static <V extends View> V find(View rootView, int id, String name) {
    V view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    return view;
  }
}
