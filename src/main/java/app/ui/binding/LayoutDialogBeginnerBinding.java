/*
 * Gives typed access to the child views of the beginner guide dialog and to its LinearLayout root.
 * Either inflate overload builds the view tree and passes it to bind. bind looks up every child by
 * id and throws NullPointerException naming the first one it cannot find. bind can also be called
 * directly on a tree that was inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.peanut.R;

/**
 * Holds the views of R.layout.layout_dialog_beginner: the skip button, the step text and the two
 * answer buttons of the beginner guide.
 */
public final class LayoutDialogBeginnerBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView buttonLeftIv;

  @NonNull
  public final ImageView buttonRightIv;

  public LayoutDialogBeginnerBinding(@NonNull LinearLayout rootView, @NonNull TextView skip,
      @NonNull TextView contentTv, @NonNull ImageView buttonLeftIv, @NonNull ImageView buttonRightIv) {
    this.rootView = rootView;
    this.skip = skip;
    this.contentTv = contentTv;
    this.buttonLeftIv = buttonLeftIv;
    this.buttonRightIv = buttonRightIv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBeginnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBeginnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams from it.
    // Attaching is left to the addView call below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_beginner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBeginnerBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set to the next view's name before each lookup, so a break out of this labeled
    // block leaves the name of the view that was not found. Lookups run in field order: if both
    // skip and contentTv are absent, the message names skip.
    missing: {
      missingId = "skip";
      TextView skip = rootView.findViewById(R.id.skip);
      if (skip == null) {
        break missing;
      }
      missingId = "contentTv";
      TextView contentTv = rootView.findViewById(R.id.content_tv);
      if (contentTv == null) {
        break missing;
      }
      missingId = "buttonLeftIv";
      ImageView buttonLeftIv = rootView.findViewById(R.id.button_left_iv);
      if (buttonLeftIv == null) {
        break missing;
      }
      missingId = "buttonRightIv";
      ImageView buttonRightIv = rootView.findViewById(R.id.button_right_iv);
      if (buttonRightIv == null) {
        break missing;
      }
      // Reached only when all four lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new LayoutDialogBeginnerBinding((LinearLayout) rootView, skip, contentTv, buttonLeftIv,
          buttonRightIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
