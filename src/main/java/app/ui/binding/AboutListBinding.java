/*
 * Inflates the about layout and wraps its views in a holder. inflate builds the view tree, then
 * bind looks up each required child by ID and fails on the first one that is absent. The holder
 * keeps only the root and the image view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;

public final class AboutListBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView aboutIv;

  /**
   * loadView and rvList must exist for bind to succeed but are not kept, so only the root and the
   * image can be reached later.
   */
  public AboutListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aboutIv,
      @NonNull LoadingView loadView, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.aboutIv = aboutIv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that parent;
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.about_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutListBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup sets missingId first, so a break leaves it naming the view that was absent.
    missingId: {
      missingId = "aboutIv";
      ImageView aboutIv = rootView.findViewById(R.id.about_iv);
      if (aboutIv == null) {
        break missingId;
      }

      missingId = "loadView";
      LoadingView loadView = rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      return new AboutListBinding((ConstraintLayout) rootView, aboutIv, loadView, rvList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
