/*
 * Gives typed access to the answer text view under the FrameLayout root of the answer page. Both
 * inflate overloads end in bind. bind is the only check that the layout really has answer_tv, and
 * it throws NullPointerException naming answerTv if not.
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
 * Holds the view of R.layout.layout_hgt_answer: the answer page of a sea-turtle game.
 */
public final class LayoutHgtAnswerBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView answerTv;

  public LayoutHgtAnswerBinding(@NonNull FrameLayout rootView, @NonNull TextView answerTv) {
    this.rootView = rootView;
    this.answerTv = answerTv;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHgtAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHgtAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens in the explicit addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_hgt_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHgtAnswerBinding bind(@NonNull View rootView) {
    TextView answerTv = rootView.findViewById(R.id.answer_tv);
    if (answerTv == null) {
      throw new NullPointerException("Missing required view with ID: answerTv");
    }
    return new LayoutHgtAnswerBinding((FrameLayout) rootView, answerTv);
  }
}
