/*
 * Binds the activity_protection_settings layout to typed fields; its root must be a LinearLayout,
 * and the title bar is wrapped in its own TitleBarBinding. Both inflate overloads end in bind,
 * which casts the root and checks each id in turn. The one-argument inflate builds a detached tree
 * for the caller to set as content.
 */
package shared.core.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.main.databinding.TitleBarBinding;
import cn.lannenia.peanut.R;

/**
 * Holds the views of the property protection screen (activity_protection_settings): the title bar,
 * the on and off boxes, the SMS code field with its send button, and the confirm button.
 */
public final class ProtectionSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final CheckBox openCb;

  @NonNull
  public final CheckBox closeCb;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView btConfirm;

  private ProtectionSettingsBinding(@NonNull LinearLayout rootView, @NonNull TitleBarBinding titleBar,
      @NonNull CheckBox openCb, @NonNull CheckBox closeCb, @NonNull EditText etCode,
      @NonNull TextView tvCode, @NonNull TextView btConfirm) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.openCb = openCb;
    this.closeCb = closeCb;
    this.etCode = etCode;
    this.tvCode = tvCode;
    this.btConfirm = btConfirm;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtectionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtectionSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout parameters
    // for the root. The binding, not the inflater, then decides whether to add it: attachToParent
    // true adds it once through addView below.
    View root = inflater.inflate(R.layout.activity_protection_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first view that the layout lacks. */
  @NonNull
  public static ProtectionSettingsBinding bind(@NonNull View rootView) {
    // The cast runs first, since it is the first argument, so a root that is not a LinearLayout
    // fails with a ClassCastException before any child lookup. The title bar's view is found next
    // and then bound by TitleBarBinding, which does its own checks.
    return new ProtectionSettingsBinding((LinearLayout) rootView,
        TitleBarBinding.bind(find(rootView, R.id.title_bar, "titleBar")),
        find(rootView, R.id.open_cb, "openCb"),
        find(rootView, R.id.close_cb, "closeCb"),
        find(rootView, R.id.et_code, "etCode"),
        find(rootView, R.id.tv_code, "tvCode"),
        find(rootView, R.id.bt_confirm, "btConfirm"));
  }

  private static <V extends View> V find(View rootView, int id, String name) {
    V view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    return view;
  }
}
