/*
 * Looks up the two required views of the activity_key_value layout once and keeps them in final
 * fields, so screen code can reach them without its own lookups. inflate builds the layout and
 * passes its root to bind. bind checks each view in turn and wraps the title bar view with
 * TitleBarHolder.bind.
 */
package cn.lannenia.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.ui.titlebar.TitleBarHolder;
import cn.lannenia.peanut.R;

/**
 * Holds the views of the local cache screen (activity_key_value): the title bar and the list of lines.
 */
public final class ActivityKeyValueBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarHolder keyTitleIn;

  @NonNull
  public final LinearLayout parentLayout;

  private ActivityKeyValueBinding(@NonNull LinearLayout rootView, @NonNull TitleBarHolder keyTitleIn,
      @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.keyTitleIn = keyTitleIn;
    this.parentLayout = parentLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent gives the root layout params that fit it. False keeps the returned view the
    // layout's own root, which bind needs, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.activity_key_value, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first view that the layout lacks. */
  @NonNull
  public static ActivityKeyValueBinding bind(@NonNull View rootView) {
    View title = rootView.findViewById(R.id.key_title_in);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: keyTitleIn");
    }
    LinearLayout parentLayout = rootView.findViewById(R.id.parent_layout);
    if (parentLayout == null) {
      throw new NullPointerException("Missing required view with ID: parentLayout");
    }
    // The root must be a LinearLayout, or this cast throws a ClassCastException.
    return new ActivityKeyValueBinding((LinearLayout) rootView, TitleBarHolder.bind(title), parentLayout);
  }
}
