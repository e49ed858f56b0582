/*
 * Binds the loading_dialog layout, a ConstraintLayout root holding one LoadingView found by the
 * load_view ID. inflate builds the tree and passes the root to bind. bind either returns a binding
 * holding both views or throws NullPointerException naming loadView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;

public final class LoadingDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadView;

  public LoadingDialogBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingView loadView) {
    this.rootView = rootView;
    this.loadView = loadView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the flag, so the returned view is the layout root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing it is named in the exception.
    String missingId;
    // With a single lookup the labelled block has one exit: the break goes straight to the throw.
    missingId: {
      LoadingView loadView = rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        missingId = "loadView";
        break missingId;
      }

      return new LoadingDialogBinding((ConstraintLayout) rootView, loadView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
