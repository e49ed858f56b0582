/*
 * Holds the edit dialog's views. inflate creates the tree from dialog_edit, and bind finds the
 * container, the input field, the cancel and confirm labels and the title by ID, throwing on the
 * first one absent. All five are kept as fields alongside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

public final class DialogEditBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  public DialogEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull EditText etContent,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.etContent = etContent;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so the root gets no layout parameters from a
    // parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in this order, and if several views are absent the exception names only the
    // first. For example, with both et_content and tv_title gone it reports etContent.
    missingId: {
      missingId = "clContainer";
      ConstraintLayout clContainer = rootView.findViewById(R.id.cl_container);
      if (clContainer == null) {
        break missingId;
      }

      missingId = "etContent";
      EditText etContent = rootView.findViewById(R.id.et_content);
      if (etContent == null) {
        break missingId;
      }

      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvConfirm";
      TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
      if (tvConfirm == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; a different type
      // raises ClassCastException.
      return new DialogEditBinding((ConstraintLayout) rootView, clContainer, etContent, tvCancel,
          tvConfirm, tvTitle);
    }
    // The message is the fixed prefix joined with the field name, such as the prefix followed by
    // tvCancel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
