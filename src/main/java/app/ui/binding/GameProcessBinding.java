/*
 * Binds the game_process layout: inflate builds the tree, then bind finds eight required child
 * views in a fixed order and builds the binding from them. If any lookup returns null, bind throws
 * a NullPointerException naming that view. The binding exposes the game name text, redView, the
 * title RadioGroup and the ViewFlipper as final fields set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

public final class GameProcessBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView gameNameTv;

  @NonNull
  public final View redView;

  @NonNull
  public final RadioGroup titleRg;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Several parameters share a type, so the compiler cannot catch two swapped RadioButton or View
   * arguments; keep the order bind passes.
   */
  public GameProcessBinding(@NonNull ConstraintLayout rootView, @NonNull TextView gameNameTv,
      @NonNull ConstraintLayout gameProcessCs, @NonNull RadioButton hgtAnswerRb,
      @NonNull RadioButton hgtCluesRb, @NonNull RadioButton hgtConundrumRb,
      @NonNull View redView, @NonNull RadioGroup titleRg, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.gameNameTv = gameNameTv;
    this.redView = redView;
    this.titleRg = titleRg;
    this.viewFlipper = viewFlipper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it get layout params for that parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.game_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameProcessBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing
    String missingId;
    // Each step records the view's name before looking it up, so the first missing view ends the
    // block with its own name; if hgtCluesRb and viewFlipper are both absent, the message names
    // "hgtCluesRb".
    missingId: {
      missingId = "gameNameTv";
      TextView gameNameTv = rootView.findViewById(R.id.game_name_tv);
      if (gameNameTv == null) {
        break missingId;
      }

      missingId = "gameProcessCs";
      // Unlike most IDs here, this one is camel case, so the reported name and the resource ID
      // read the same.
      ConstraintLayout gameProcessCs = rootView.findViewById(R.id.gameProcessCs);
      if (gameProcessCs == null) {
        break missingId;
      }

      missingId = "hgtAnswerRb";
      RadioButton hgtAnswerRb = rootView.findViewById(R.id.hgtAnswerRb);
      if (hgtAnswerRb == null) {
        break missingId;
      }

      missingId = "hgtCluesRb";
      RadioButton hgtCluesRb = rootView.findViewById(R.id.hgtCluesRb);
      if (hgtCluesRb == null) {
        break missingId;
      }

      missingId = "hgtConundrumRb";
      RadioButton hgtConundrumRb = rootView.findViewById(R.id.hgtConundrumRb);
      if (hgtConundrumRb == null) {
        break missingId;
      }

      missingId = "redView";
      View redView = rootView.findViewById(R.id.red_view);
      if (redView == null) {
        break missingId;
      }

      missingId = "titleRg";
      // findViewById casts to the declared type, so a title_rg that is not a RadioGroup throws
      // ClassCastException instead of being reported as missing.
      RadioGroup titleRg = rootView.findViewById(R.id.title_rg);
      if (titleRg == null) {
        break missingId;
      }

      missingId = "viewFlipper";
      ViewFlipper viewFlipper = rootView.findViewById(R.id.view_flipper);
      if (viewFlipper == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException.
      return new GameProcessBinding((ConstraintLayout) rootView, gameNameTv, gameProcessCs,
          hgtAnswerRb, hgtCluesRb, hgtConundrumRb, redView, titleRg, viewFlipper);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
