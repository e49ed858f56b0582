/*
 * Gives typed access to a title bar's back button and title text. The bar is inflated on its own
 * or bound from an include root, as the card editor's binding does. Bind finds both views and
 * throws if either is missing.
 */
package shared.platform.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.peanut.R;

/**
 * Holds the views of a screen's title bar (w3home_title_bar): the back button and the title.
 */
public final class LayoutTitleBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconButtonTextView leftButton;

  @NonNull
  public final TextView titleTv;

  private LayoutTitleBarBinding(@NonNull LinearLayout rootView, @NonNull IconButtonTextView leftButton, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.titleTv = titleTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and then adding the view keeps root as the LinearLayout that bind
    // casts; inflating attached would return the parent.
    View root = inflater.inflate(R.layout.w3home_title_bar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first view that the layout lacks. */
  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View rootView) {
    // rootView must be a LinearLayout, or the cast throws. A missing left_button is reported
    // before title_tv is looked up.
    return new LayoutTitleBarBinding((LinearLayout) rootView,
        find(rootView, R.id.left_button, "leftButton"),
        find(rootView, R.id.title_tv, "titleTv"));
  }

  /**
   * V comes from the constructor parameter. A view of another class under the id fails with
   * ClassCastException in bind.
   */
  private static <V extends View> V find(View rootView, int id, String name) {
    V view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    return view;
  }
}
