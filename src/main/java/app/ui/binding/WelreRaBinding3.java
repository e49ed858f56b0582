/*
 * Binds a layout whose ConstraintLayout root holds a bottom LinearLayout, three Space views, a top
 * FrameLayout, an entrance FrameLayout, a nested ConstraintLayout, star and tips images, and a
 * Guideline. There is no inflate, so callers inflate the layout themselves and pass its root to
 * bind. bind checks ten IDs in a fixed order, throws NullPointerException naming the first that is
 * absent, and otherwise builds the binding. Several fields are exposed under names that differ
 * from their IDs, such as entranceLayout for the small_note_entrance_fl view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import cn.lannenia.peanut.R;

public final class WelreRaBinding3 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space boxHeightSpace;

  @NonNull
  public final Space boxSpace;

  @NonNull
  public final FrameLayout entranceLayout;

  @NonNull
  public final Space normalSpace;

  @NonNull
  public final FrameLayout topView;

  @NonNull
  public final ImageView tipsIcon;

  @NonNull
  public final ImageView starIcon;

  /**
   * Parameters map to fields under new names: welreRaEntranceFl becomes entranceLayout, flTopView
   * becomes topView, welreRaTipsImg becomes tipsIcon and welreRaStarImg becomes starIcon.
   */
  public WelreRaBinding3(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomSizeLl,
      @NonNull Space boxHeightSpace, @NonNull Space boxSpace, @NonNull FrameLayout flTopView,
      @NonNull Space normalSpace, @NonNull FrameLayout welreRaEntranceFl,
      @NonNull ConstraintLayout welreRaParentFl, @NonNull ImageView welreRaStarImg,
      @NonNull Guideline welreRaStartLine, @NonNull ImageView welreRaTipsImg) {
    this.rootView = rootView;
    this.boxHeightSpace = boxHeightSpace;
    this.boxSpace = boxSpace;
    this.entranceLayout = welreRaEntranceFl;
    this.normalSpace = normalSpace;
    this.topView = flTopView;
    this.tipsIcon = welreRaTipsImg;
    this.starIcon = welreRaStarImg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaBinding3 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is named in the exception.
    String missingId;
    // The exception names use the welreRa prefix even where the resource IDs use small_note. A
    // message such as Missing required view with ID: welreRaStarImg therefore points to the
    // small_note_star_img ID.
    missingId: {
      LinearLayout bottomSizeLl = rootView.findViewById(R.id.bottom_size_ll);
      if (bottomSizeLl == null) {
        missingId = "bottomSizeLl";
        break missingId;
      }

      Space boxHeightSpace = rootView.findViewById(R.id.box_height_space);
      if (boxHeightSpace == null) {
        missingId = "boxHeightSpace";
        break missingId;
      }

      Space boxSpace = rootView.findViewById(R.id.box_space);
      if (boxSpace == null) {
        missingId = "boxSpace";
        break missingId;
      }

      FrameLayout flTopView = rootView.findViewById(R.id.fl_topView);
      if (flTopView == null) {
        missingId = "flTopView";
        break missingId;
      }

      Space normalSpace = rootView.findViewById(R.id.normal_space);
      if (normalSpace == null) {
        missingId = "normalSpace";
        break missingId;
      }

      FrameLayout welreRaEntranceFl = rootView.findViewById(R.id.small_note_entrance_fl);
      if (welreRaEntranceFl == null) {
        missingId = "welreRaEntranceFl";
        break missingId;
      }

      ConstraintLayout welreRaParentFl = rootView.findViewById(R.id.small_note_parent_fl);
      if (welreRaParentFl == null) {
        missingId = "welreRaParentFl";
        break missingId;
      }

      ImageView welreRaStarImg = rootView.findViewById(R.id.small_note_star_img);
      if (welreRaStarImg == null) {
        missingId = "welreRaStarImg";
        break missingId;
      }

      // A Guideline is a view within ConstraintLayout, so it is found by ID like the other
      // children and must exist.
      Guideline welreRaStartLine = rootView.findViewById(R.id.small_note_start_line);
      if (welreRaStartLine == null) {
        missingId = "welreRaStartLine";
        break missingId;
      }

      ImageView welreRaTipsImg = rootView.findViewById(R.id.small_note_tips_img);
      if (welreRaTipsImg == null) {
        missingId = "welreRaTipsImg";
        break missingId;
      }

      // The root passed in must itself be a ConstraintLayout, separate from the nested
      // small_note_parent_fl ConstraintLayout found above.
      return new WelreRaBinding3((ConstraintLayout) rootView, bottomSizeLl, boxHeightSpace,
          boxSpace, flTopView, normalSpace, welreRaEntranceFl, welreRaParentFl,
          welreRaStarImg, welreRaStartLine, welreRaTipsImg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
