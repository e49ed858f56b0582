/*
 * Gives typed access to R.layout.activity_verify, a ConstraintLayout root with an included title
 * bar, several TextViews, two EditTexts and a plain view. Inflating passes the tree to bind, which
 * checks nine child IDs in order and throws on the first absent one. The title bar is wrapped
 * through TitleBarHolder.bind. Only that wrapper, playVerifyTv and the two edit texts are stored
 * with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import app.ui.titlebar.TitleBarHolder;

public final class VerifyBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TitleBarHolder titleBar;

  @NonNull
  public final TextView playVerifyTv;

  @NonNull
  public final EditText verifyIdNumberEt;

  @NonNull
  public final EditText verifyNameEt;

  public VerifyBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBarHolder titleBar,
      @NonNull TextView playVerifyHintTv, @NonNull TextView playVerifyTv,
      @NonNull TextView verifyHintTv, @NonNull EditText verifyIdNumberEt,
      @NonNull TextView verifyIdNumberTv, @NonNull EditText verifyNameEt,
      @NonNull TextView verifyNameTv, @NonNull View verifyView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.playVerifyTv = playVerifyTv;
    this.verifyIdNumberEt = verifyIdNumberEt;
    this.verifyNameEt = verifyNameEt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent contributes only layout params; addView attaches the root on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyBinding bind(@NonNull View rootView) {
    // Name of the view looked up last; reported when that view is missing.
    String missingId;
    missing: {
      // The included title bar is found by its include ID and reported as includeTitleBar; it only
      // has to be a View.
      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missing;
      }
      // Wrapping happens right after the null check and before the other lookups. Anything
      // TitleBarHolder.bind throws therefore surfaces ahead of a missing later ID.
      TitleBarHolder titleBar = TitleBarHolder.bind(includeTitleBar);

      missingId = "playVerifyHintTv";
      TextView playVerifyHintTv = rootView.findViewById(R.id.play_verify_hint_tv);
      if (playVerifyHintTv == null) {
        break missing;
      }

      missingId = "playVerifyTv";
      TextView playVerifyTv = rootView.findViewById(R.id.play_verify_tv);
      if (playVerifyTv == null) {
        break missing;
      }

      missingId = "verifyHintTv";
      TextView verifyHintTv = rootView.findViewById(R.id.verify_hint_tv);
      if (verifyHintTv == null) {
        break missing;
      }

      missingId = "verifyIdNumberEt";
      // Both edit texts must be EditText in the layout. The generic result is cast at assignment,
      // so another class throws ClassCastException before the null check.
      EditText verifyIdNumberEt = rootView.findViewById(R.id.verify_id_number_et);
      if (verifyIdNumberEt == null) {
        break missing;
      }

      missingId = "verifyIdNumberTv";
      TextView verifyIdNumberTv = rootView.findViewById(R.id.verify_id_number_tv);
      if (verifyIdNumberTv == null) {
        break missing;
      }

      missingId = "verifyNameEt";
      EditText verifyNameEt = rootView.findViewById(R.id.verify_name_et);
      if (verifyNameEt == null) {
        break missing;
      }

      missingId = "verifyNameTv";
      TextView verifyNameTv = rootView.findViewById(R.id.verify_name_tv);
      if (verifyNameTv == null) {
        break missing;
      }

      missingId = "verifyView";
      // verifyView is fetched as a plain View, so any view class with this ID passes.
      View verifyView = rootView.findViewById(R.id.verify_view);
      if (verifyView == null) {
        break missing;
      }

      // The root cast needs a ConstraintLayout and runs only after all nine lookups and the title
      // bar wrap succeed.
      return new VerifyBinding((ConstraintLayout) rootView, titleBar, playVerifyHintTv, playVerifyTv,
          verifyHintTv, verifyIdNumberEt, verifyIdNumberTv, verifyNameEt, verifyNameTv, verifyView);
    }
    // Example: with the title bar and play_verify_hint_tv present but play_verify_tv absent, the
    // message ends in playVerifyTv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
