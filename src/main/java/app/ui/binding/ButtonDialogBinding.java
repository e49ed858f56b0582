/*
 * Gives typed access to the views of the button_dialog layout, so callers avoid repeated lookups.
 * Both inflate overloads build the view tree and hand its root to bind. bind finds every required
 * child by ID, stops at the first missing one, and otherwise passes them all to the constructor.
 * The root must be a ConstraintLayout because bind casts it, and getRoot returns that same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

public final class ButtonDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonLeft;

  @NonNull
  public final ImageView buttonRight;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView skip;

  /**
   * Takes the views already found by bind; the content and skip fields are filled from the
   * contentTv and skipTv arguments.
   */
  public ButtonDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView buttonLeft, @NonNull ImageView buttonRight, @NonNull TextView contentTv,
      @NonNull TextView skipTv, @NonNull Space space) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.content = contentTv;
    this.skip = skipTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // what bind needs. The parent still supplies layout params, and the root is added to it on the
    // next line only when asked.
    View root = inflater.inflate(R.layout.button_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is named in the exception.
    String missingId;
    // In this labelled block, every failed lookup breaks out to the throw below, and only full
    // success reaches the return inside it.
    missingId: {
      ImageView bg = rootView.findViewById(R.id.bg_iv);
      if (bg == null) {
        missingId = "bgIv";
        break missingId;
      }

      ImageView buttonLeft = rootView.findViewById(R.id.button_left_iv);
      if (buttonLeft == null) {
        missingId = "buttonLeftIv";
        break missingId;
      }

      ImageView buttonRight = rootView.findViewById(R.id.button_right_iv);
      if (buttonRight == null) {
        missingId = "buttonRightIv";
        break missingId;
      }

      TextView contentTv = rootView.findViewById(R.id.content_tv);
      if (contentTv == null) {
        missingId = "contentTv";
        break missingId;
      }

      TextView skipTv = rootView.findViewById(R.id.skip_tv);
      if (skipTv == null) {
        missingId = "skipTv";
        break missingId;
      }

      Space space = rootView.findViewById(R.id.space);
      if (space == null) {
        missingId = "space";
        break missingId;
      }

      return new ButtonDialogBinding((ConstraintLayout) rootView, bg, buttonLeft, buttonRight,
          contentTv, skipTv, space);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
