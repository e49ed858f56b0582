/*
 * Looks up the four child views of the add_text_dialog layout by id and keeps them, with its
 * LinearLayout root, in final fields. inflate builds the layout and hands it to bind. bind checks
 * each view in turn and throws NullPointerException naming the first one missing, so a binding
 * that is returned holds no null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.peanut.R;

/**
 * Holds the views of R.layout.add_text_dialog: the close button, the text input, its letter
 * count and the confirm button.
 */
public final class AddTextDialogBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvLetterCount;

  @NonNull
  public final TextView confirmButton;

  private AddTextDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull EditText etContent, @NonNull TextView tvLetterCount, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.etContent = etContent;
    this.tvLetterCount = tvLetterCount;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when attachToParent is true, so bind
    // sees the same root either way; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.add_text_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTextDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block lets each failed lookup break out with missingId set; only a full set of
    // views reaches the return.
    missingId: {
      ImageView closeButton = rootView.findViewById(R.id.close_button);
      if (closeButton == null) {
        missingId = "closeButton";
        break missingId;
      }
      EditText etContent = rootView.findViewById(R.id.et_content);
      if (etContent == null) {
        missingId = "etContent";
        break missingId;
      }
      TextView tvLetterCount = rootView.findViewById(R.id.tv_letter_count);
      if (tvLetterCount == null) {
        missingId = "tvLetterCount";
        break missingId;
      }
      TextView confirmButton = rootView.findViewById(R.id.confirm_button);
      if (confirmButton == null) {
        missingId = "confirmButton";
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; a root of another type throws
      // ClassCastException here.
      return new AddTextDialogBinding((LinearLayout) rootView, closeButton, etContent,
          tvLetterCount, confirmButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
