package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root of the list layout that ListBinding includes. The layout has no required child
 * views, so bind only checks the root's type.
 */
public final class ListIncludeBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ListIncludeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * rootView is the included root, found by the including layout's id. It must be a
   * ConstraintLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static ListIncludeBinding bind(@NonNull View rootView) {
    return new ListIncludeBinding((ConstraintLayout) rootView);
  }
}
