/*
 * Binds the lanta_ren_heart_beat layout's LinearLayout root and two TextViews into final fields.
 * inflate creates the root detached and hands it to bind, which checks both children before
 * building the binding.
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
 * Holds the views of lanta_ren_heart_beat (the room's heart-rate panel: seats, the on/off switch
 * and the clear button).
 */
public final class LantaRenHeartBeatBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvClear;

  private LantaRenHeartBeatBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClose,
      @NonNull TextView tvClear) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvClear = tvClear;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LantaRenHeartBeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root instead of parent; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.lanta_ren_heart_beat, parent, false);
    // Attaching needs both the flag and a parent, so a null parent simply leaves the view
    // unattached.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LantaRenHeartBeatBinding bind(@NonNull View rootView) {
    TextView tvClose = rootView.findViewById(R.id.tv_close);
    TextView tvClear = rootView.findViewById(R.id.tv_clear);
    // Both lookups run first, and the message names only the layout, not which view was absent.
    if (tvClose == null || tvClear == null) {
      throw new NullPointerException("Missing required view in lanta_ren_heart_beat");
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new LantaRenHeartBeatBinding((LinearLayout) rootView, tvClose, tvClear);
  }
}
