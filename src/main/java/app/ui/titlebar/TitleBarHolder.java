/*
 * Holds the views of a title bar found by id under a LinearLayout root. bind looks up each id in
 * turn. At the first missing one it throws a NullPointerException naming that field; otherwise it
 * builds the holder. The fl_contain view must be present but is not kept in any field.
 */
package app.ui.titlebar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lannenia.base.R;
import cn.lannenia.base.view.IconButtonTextView;

public final class TitleBarHolder {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconButtonTextView btnBack;

  @NonNull
  public final IconButtonTextView btnMore;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewStatusBar;

  /**
   * flContain is accepted but not stored.
   */
  public TitleBarHolder(@NonNull LinearLayout rootView, @NonNull IconButtonTextView btnBack,
      @NonNull IconButtonTextView btnMore, @NonNull FrameLayout flContain,
      @NonNull TextView tvRightTitle, @NonNull TextView tvTitle, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.tvRightTitle = tvRightTitle;
    this.tvTitle = tvTitle;
    this.viewStatusBar = viewStatusBar;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static TitleBarHolder bind(@NonNull View rootView) {
    String missingName;
    // Each failed lookup records its field name and breaks out to the throw below. Only a complete
    // set of views reaches the return.
    missingId: {
      IconButtonTextView btnBack = rootView.findViewById(R.id.btn_back);
      if (btnBack == null) {
        missingName = "btnBack";
        break missingId;
      }

      IconButtonTextView btnMore = rootView.findViewById(R.id.btn_more);
      if (btnMore == null) {
        missingName = "btnMore";
        break missingId;
      }

      FrameLayout flContain = rootView.findViewById(R.id.fl_contain);
      if (flContain == null) {
        missingName = "flContain";
        break missingId;
      }

      TextView tvRightTitle = rootView.findViewById(R.id.tv_right_title);
      if (tvRightTitle == null) {
        missingName = "tvRightTitle";
        break missingId;
      }

      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        missingName = "tvTitle";
        break missingId;
      }

      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        missingName = "viewStatusBar";
        break missingId;
      }

      // rootView itself must be a LinearLayout, or the cast throws ClassCastException.
      return new TitleBarHolder((LinearLayout) rootView, btnBack, btnMore, flContain, tvRightTitle,
          tvTitle, viewStatusBar);
    }
    // The message names the Java field, not the resource id. For example, a missing btn_more gives
    // "Missing required view with ID: btnMore".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
