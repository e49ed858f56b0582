package app.ui.emotion;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root of the emotion panel layout, which other layouts include. The panel has no
 * required child views, so bind only checks the root's type.
 */
public final class EmotionPanelBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public EmotionPanelBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * rootView is the included panel's root, found by the including layout's id. It must be a
   * ConstraintLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static EmotionPanelBinding bind(@NonNull View rootView) {
    return new EmotionPanelBinding((ConstraintLayout) rootView);
  }
}
