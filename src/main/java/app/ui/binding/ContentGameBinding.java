/*
 * Binds the content_game layout by inflating it and looking up its two text views, failing with
 * the name of the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

public final class ContentGameBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView gameNameTv;

  public ContentGameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentTv,
      @NonNull TextView gameNameTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.gameNameTv = gameNameTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params; the view is added
    // separately, and a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.content_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentGameBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing
    String missingId;
    // Lookups run in a fixed order and stop at the first absence; if both content_tv and
    // game_name_tv are missing, the message names only "contentTv".
    missingId: {
      missingId = "contentTv";
      TextView contentTv = rootView.findViewById(R.id.content_tv);
      if (contentTv == null) {
        break missingId;
      }

      missingId = "gameNameTv";
      TextView gameNameTv = rootView.findViewById(R.id.game_name_tv);
      if (gameNameTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ContentGameBinding((ConstraintLayout) rootView, contentTv, gameNameTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
