/*
 * Gives typed access to R.layout.view_upload_choice, a LinearLayout root with the uploadLocalTxt
 * and uploadWebTxt text views. Inflating passes the tree to bind, which looks up both texts in
 * order and either builds the binding or throws naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;

public final class UploadChoiceBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView uploadLocalTxt;

  @NonNull
  public final TextView uploadWebTxt;

  public UploadChoiceBinding(@NonNull LinearLayout rootView, @NonNull TextView uploadLocalTxt,
      @NonNull TextView uploadWebTxt) {
    this.rootView = rootView;
    this.uploadLocalTxt = uploadLocalTxt;
    this.uploadWebTxt = uploadWebTxt;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; addView attaches the root on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_upload_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadChoiceBinding bind(@NonNull View rootView) {
    // Name of the view looked up last; reported when that view is missing.
    String missingId;
    missing: {
      missingId = "uploadLocalTxt";
      TextView uploadLocalTxt = rootView.findViewById(R.id.upload_local_txt);
      if (uploadLocalTxt == null) {
        break missing;
      }

      missingId = "uploadWebTxt";
      TextView uploadWebTxt = rootView.findViewById(R.id.upload_web_txt);
      if (uploadWebTxt == null) {
        break missing;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException even after both
      // lookups succeed.
      return new UploadChoiceBinding((LinearLayout) rootView, uploadLocalTxt, uploadWebTxt);
    }
    // If upload_local_txt is missing, the second lookup never runs and the message names
    // uploadLocalTxt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
