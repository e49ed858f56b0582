/*
 * Binds the about icon of the game box layout to a typed field. inflate always inflates without a
 * parent and passes the tree to bind, which fails as soon as the icon is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.lannenia.peanut.R;

/**
 * Holds the views of layout_game_boxes (the treasure box list of a game room).
 */
public final class LayoutGameBoxesBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView aboutIv;

  private LayoutGameBoxesBinding(@NonNull LinearLayout rootView, @NonNull ImageView aboutIv) {
    this.rootView = rootView;
    this.aboutIv = aboutIv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameBoxesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout_ attributes produce no LayoutParams, so
    // the caller that adds this root to a container must supply them.
    return bind(inflater.inflate(R.layout.layout_game_boxes, null, false));
  }

  @NonNull
  public static LayoutGameBoxesBinding bind(@NonNull View rootView) {
    ImageView aboutIv = rootView.findViewById(R.id.about_iv);
    if (aboutIv == null) {
      throw new NullPointerException("Missing required view with ID: aboutIv");
    }
    return new LayoutGameBoxesBinding((LinearLayout) rootView, aboutIv);
  }
}
