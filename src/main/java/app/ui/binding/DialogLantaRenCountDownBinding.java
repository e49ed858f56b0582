/*
 * Gives typed, non-null references to the LinearLayout root and four TextViews of
 * dialog_lanta_ren_count_down. Callers either call inflate, which creates the layout and hands its
 * root to bind, or pass an existing root straight to bind. In both cases bind looks up each view
 * once, and the binding keeps them as final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.peanut.R;

/**
 * Holds the views of dialog_lanta_ren_count_down (the room countdown: seats, durations, start).
 */
public final class DialogLantaRenCountDownBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tv30;

  @NonNull
  public final TextView tv60;

  @NonNull
  public final TextView tv90;

  @NonNull
  public final TextView tvStartTxt;

  private DialogLantaRenCountDownBinding(@NonNull LinearLayout rootView, @NonNull TextView tv30,
      @NonNull TextView tv60, @NonNull TextView tv90, @NonNull TextView tvStartTxt) {
    this.rootView = rootView;
    this.tv30 = tv30;
    this.tv60 = tv60;
    this.tv90 = tv90;
    this.tvStartTxt = tvStartTxt;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLantaRenCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root instead of
    // parent, so bind receives the right view. A non-null parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.dialog_lanta_ren_count_down, parent, false);
    // Attaching needs both the flag and a parent, so with a null parent the flag has no effect.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLantaRenCountDownBinding bind(@NonNull View rootView) {
    TextView tv30 = rootView.findViewById(R.id.tv30);
    TextView tv60 = rootView.findViewById(R.id.tv60);
    TextView tv90 = rootView.findViewById(R.id.tv90);
    TextView tvStartTxt = rootView.findViewById(R.id.tvStartTxt);
    // All four lookups run before this check, and the message does not say which view was absent.
    if (tv30 == null || tv60 == null || tv90 == null || tvStartTxt == null) {
      throw new NullPointerException("Missing required view in dialog_lanta_ren_count_down");
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new DialogLantaRenCountDownBinding((LinearLayout) rootView, tv30, tv60, tv90, tvStartTxt);
  }
}
