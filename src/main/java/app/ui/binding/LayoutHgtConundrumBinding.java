/*
 * Gives typed access to the puzzle text view under the FrameLayout root of the puzzle page. Both
 * inflate overloads pass the new tree to bind. bind finds conundrum_tv and throws
 * NullPointerException naming conundrumTv if the layout does not contain it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.peanut.R;

/**
 * Holds the view of R.layout.layout_hgt_conundrum: the puzzle page of a sea-turtle game.
 */
public final class LayoutHgtConundrumBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView conundrumTv;

  public LayoutHgtConundrumBinding(@NonNull FrameLayout rootView, @NonNull TextView conundrumTv) {
    this.rootView = rootView;
    this.conundrumTv = conundrumTv;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHgtConundrumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHgtConundrumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for LayoutParams; the explicit addView does the
    // attaching, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_hgt_conundrum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHgtConundrumBinding bind(@NonNull View rootView) {
    TextView conundrumTv = rootView.findViewById(R.id.conundrum_tv);
    if (conundrumTv == null) {
      throw new NullPointerException("Missing required view with ID: conundrumTv");
    }
    // The FrameLayout cast throws ClassCastException if the layout's root has another type.
    return new LayoutHgtConundrumBinding((FrameLayout) rootView, conundrumTv);
  }
}
