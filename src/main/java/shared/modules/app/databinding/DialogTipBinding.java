/*
 * Gives code typed access to the tip layout's one text view, so it is not looked up again on each
 * use. Both inflate paths end in bind, which finds tv_tip once and throws if it is absent. getRoot
 * returns the layout's root.
 */
package shared.modules.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.peanut.R;

/**
 * Holds the views of R.layout.dialog_tip: a tip line for a dialog's body.
 */
public final class DialogTipBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTip;

  private DialogTipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvTip = tvTip;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and adding the view afterwards keeps root as the layout's own
    // LinearLayout, which bind casts; inflating attached would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    TextView tvTip = rootView.findViewById(R.id.tv_tip);
    if (tvTip == null) {
      throw new NullPointerException("Missing required view with ID: tvTip");
    }
    return new DialogTipBinding((LinearLayout) rootView, tvTip);
  }
}
