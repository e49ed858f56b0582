/*
 * Binds the close icon and the acknowledge text of the dialog_welre_ra_how_to_play layout, both of
 * them required. inflate builds the layout without attaching it, adds it to parent by hand when
 * asked, and passes the root to bind. bind looks the two views up in order.
 */
package cn.lannenia.peanut.databinding;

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
 * Holds the views of the small notes' how-to-play dialog (dialog_welre_ra_how_to_play): the close icon
 * and the acknowledge text.
 */
public final class DialogWelreRaHowToPlayBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView iKnowText;

  private DialogWelreRaHowToPlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage,
      @NonNull TextView iKnowText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.iKnowText = iKnowText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelreRaHowToPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelreRaHowToPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while not attaching gives the root layout params that fit the parent, yet
    // returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.dialog_welre_ra_how_to_play, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first view that the layout lacks. */
  @NonNull
  public static DialogWelreRaHowToPlayBinding bind(@NonNull View rootView) {
    ImageView closeImage = rootView.findViewById(R.id.close_image);
    if (closeImage == null) {
      throw new NullPointerException("Missing required view with ID: closeImage");
    }
    TextView iKnowText = rootView.findViewById(R.id.i_know_text);
    if (iKnowText == null) {
      throw new NullPointerException("Missing required view with ID: iKnowText");
    }
    // The root must be a LinearLayout, or this cast throws a ClassCastException.
    return new DialogWelreRaHowToPlayBinding((LinearLayout) rootView, closeImage, iKnowText);
  }
}
