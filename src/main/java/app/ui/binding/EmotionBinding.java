/*
 * Inflates the emotion layout and wraps its views in one object. inflate creates the view tree and
 * hands its root to bind. bind finds the include_emotion child, passes it to
 * EmotionPanelBinding.bind and returns both in a new EmotionBinding. bind can also be called on a
 * tree inflated elsewhere; it throws when the child is absent.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.emotion.EmotionPanelBinding;

public final class EmotionBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmotionPanelBinding emotionInclude;

  public EmotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmotionPanelBinding emotionInclude) {
    this.rootView = rootView;
    this.emotionInclude = emotionInclude;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it; when attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmotionBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its view first, so a failed lookup can report it.
    String missingId;
    missingId: {
      missingId = "includeEmotion";
      View includeEmotion = rootView.findViewById(R.id.include_emotion);
      if (includeEmotion == null) {
        break missingId;
      }
      EmotionPanelBinding _emotionInclude = EmotionPanelBinding.bind(includeEmotion);

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new EmotionBinding((ConstraintLayout) rootView, _emotionInclude);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
