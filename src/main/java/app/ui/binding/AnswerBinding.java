/*
 * Gives typed access to a small layout whose root is itself a TextView. Either inflate overload
 * builds the tree from R.layout.view_answer and passes it to bind. bind looks up the answer text
 * view and packs both references into one immutable binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;

public final class AnswerBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView answerTv;

  public AnswerBinding(@NonNull TextView rootView, @NonNull TextView answerTv) {
    this.rootView = rootView;
    this.answerTv = answerTv;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params, while false keeps it
    // unattached. Attaching happens only through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerBinding bind(@NonNull View rootView) {
    TextView answerTv = rootView.findViewById(R.id.answer_tv);
    if (answerTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("answerTv"));
    }

    // The cast needs the root to be a TextView, or it throws ClassCastException. Because
    // findViewById also tests the root's own ID, answerTv may be the root itself.
    return new AnswerBinding((TextView) rootView, answerTv);
  }
}
