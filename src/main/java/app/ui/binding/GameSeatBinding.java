/*
 * Binds the game_seat layout: a ConstraintLayout root holding a game view card, the mcView frame,
 * and left and right seat rows. inflate builds the tree and calls bind, which requires all four
 * children to be present before constructing the binding. gameViewCard and mcView are exposed as
 * fields, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

public final class GameSeatBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout gameViewCard;

  @NonNull
  public final FrameLayout mcView;

  public GameSeatBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout gameViewCard, @NonNull LinearLayoutCompat leftSeatLl,
      @NonNull FrameLayout mcView, @NonNull LinearLayoutCompat rightSeatLl) {
    this.rootView = rootView;
    this.gameViewCard = gameViewCard;
    this.mcView = mcView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attachment is controlled by the flag; the parent still
    // supplies layout params when one is given.
    View root = inflater.inflate(R.layout.game_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameSeatBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is named in the exception.
    String missingId;
    // Lookup order is gameViewCard, leftSeatLl, mcView, rightSeatLl; if several are missing, only
    // the first in that order is reported.
    missingId: {
      FrameLayout gameViewCard = rootView.findViewById(R.id.gameViewCard);
      if (gameViewCard == null) {
        missingId = "gameViewCard";
        break missingId;
      }

      LinearLayoutCompat leftSeatLl = rootView.findViewById(R.id.leftSeat_ll);
      if (leftSeatLl == null) {
        missingId = "leftSeatLl";
        break missingId;
      }

      FrameLayout mcView = rootView.findViewById(R.id.mcView);
      if (mcView == null) {
        missingId = "mcView";
        break missingId;
      }

      LinearLayoutCompat rightSeatLl = rootView.findViewById(R.id.rightSeat_ll);
      if (rightSeatLl == null) {
        missingId = "rightSeatLl";
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new GameSeatBinding((ConstraintLayout) rootView, gameViewCard, leftSeatLl, mcView,
          rightSeatLl);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
