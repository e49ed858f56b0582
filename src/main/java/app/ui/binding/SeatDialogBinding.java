/*
 * Binds the seat_dialog layout: a ConstraintLayout root holding a LinearLayout content area and
 * cancel and seat text views, all exposed as fields. inflate builds the tree and calls bind. bind
 * checks the three IDs in order and constructs the binding only when each is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

public final class SeatDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSeat;

  /**
   * Every argument is stored as given, so the fields match the views bind found.
   */
  public SeatDialogBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView tvCancel, @NonNull TextView tvSeat) {
    this.rootView = rootView;
    this.content = content;
    this.tvCancel = tvCancel;
    this.tvSeat = tvSeat;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the seat_dialog root itself, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.seat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeatDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is named in the exception.
    String missingId;
    // With content missing, the exception reads Missing required view with ID: content, and
    // tv_cancel and tv_seat are never looked up.
    missingId: {
      LinearLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        missingId = "content";
        break missingId;
      }

      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        missingId = "tvCancel";
        break missingId;
      }

      TextView tvSeat = rootView.findViewById(R.id.tv_seat);
      if (tvSeat == null) {
        missingId = "tvSeat";
        break missingId;
      }

      return new SeatDialogBinding((ConstraintLayout) rootView, content, tvCancel, tvSeat);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
