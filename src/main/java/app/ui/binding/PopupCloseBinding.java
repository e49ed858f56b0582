/*
 * Gives typed access to the views of R.layout.popup_close, a ConstraintLayout root holding two
 * image views and a nested ConstraintLayout. Inflating passes the tree to bind. bind looks up each
 * required child in a fixed order and either builds the binding or throws, naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

public final class PopupCloseBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final ConstraintLayout rootCs;

  public PopupCloseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivNew, @NonNull ConstraintLayout rootCs) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivNew = ivNew;
    this.rootCs = rootCs;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView attaches the root on request and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.popup_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCloseBinding bind(@NonNull View rootView) {
    // Name of the view looked up last; reported when that view is missing.
    String missingId;
    // Any failed lookup breaks out of this block straight to the throw, so the constructor runs
    // only once all three views are found.
    missing: {
      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missing;
      }

      missingId = "ivNew";
      ImageView ivNew = rootView.findViewById(R.id.iv_new);
      if (ivNew == null) {
        break missing;
      }

      missingId = "rootCs";
      ConstraintLayout rootCs = rootView.findViewById(R.id.root_cs);
      if (rootCs == null) {
        break missing;
      }

      return new PopupCloseBinding((ConstraintLayout) rootView, ivClose, ivNew, rootCs);
    }
    // If ivClose is found but iv_new is not, missingId is still "ivNew" and the message ends with
    // that name; root_cs is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
