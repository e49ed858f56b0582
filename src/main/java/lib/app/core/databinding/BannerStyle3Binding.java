/*
 * Binds the views of a banner layout that is already inflated: bind looks up the eight child views
 * by ID under the given root and passes them, with the root, to the private constructor. A binding
 * therefore exists only when every view was found. There is no inflate method, so the caller
 * inflates the layout or takes it from a parent, then calls bind. The fields are final and set
 * once, so a binding stays tied to the one view tree it was made from.
 */
package lib.app.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lannenia.peanut.R;

/**
 * Holds the views of R.layout.banner_style3: the title bar (picture and text), the content
 * picture and the fold part with the numbered detail slots.
 */
public final class BannerStyle3Binding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView titleBgIv;

  @NonNull
  public final ImageView contentBgIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View foldView;

  @NonNull
  public final TextView firstDetailView;

  @NonNull
  public final ProgressBar secondDetailView;

  @NonNull
  public final TextView thirdDetailView;

  @NonNull
  public final TextView fourthDetailView;

  private BannerStyle3Binding(@NonNull FrameLayout rootView, @NonNull ImageView titleBgIv, @NonNull ImageView contentBgIv, @NonNull TextView titleTv, @NonNull View foldView, @NonNull TextView firstDetailView, @NonNull ProgressBar secondDetailView, @NonNull TextView thirdDetailView, @NonNull TextView fourthDetailView) {
    this.rootView = rootView;
    this.titleBgIv = titleBgIv;
    this.contentBgIv = contentBgIv;
    this.titleTv = titleTv;
    this.foldView = foldView;
    this.firstDetailView = firstDetailView;
    this.secondDetailView = secondDetailView;
    this.thirdDetailView = thirdDetailView;
    this.fourthDetailView = fourthDetailView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order and stops at the first one missing, throwing a
   * NullPointerException that names its field. For example, with title_bg_iv absent, no later
   * lookup runs. findViewById searches the root itself and all of its descendants.
   */
  @NonNull
  public static BannerStyle3Binding bind(@NonNull View rootView) {
    ImageView titleBgIv = rootView.findViewById(R.id.title_bg_iv);
    if (titleBgIv == null) {
      throw new NullPointerException("Missing required view with ID: titleBgIv");
    }
    ImageView contentBgIv = rootView.findViewById(R.id.content_bg_iv);
    if (contentBgIv == null) {
      throw new NullPointerException("Missing required view with ID: contentBgIv");
    }
    TextView titleTv = rootView.findViewById(R.id.title_tv);
    if (titleTv == null) {
      throw new NullPointerException("Missing required view with ID: titleTv");
    }
    View foldView = rootView.findViewById(R.id.fold_view);
    if (foldView == null) {
      throw new NullPointerException("Missing required view with ID: foldView");
    }
    TextView firstDetailView = rootView.findViewById(R.id.first_detail_view);
    if (firstDetailView == null) {
      throw new NullPointerException("Missing required view with ID: firstDetailView");
    }
    ProgressBar secondDetailView = rootView.findViewById(R.id.second_detail_view);
    if (secondDetailView == null) {
      throw new NullPointerException("Missing required view with ID: secondDetailView");
    }
    TextView thirdDetailView = rootView.findViewById(R.id.third_detail_view);
    if (thirdDetailView == null) {
      throw new NullPointerException("Missing required view with ID: thirdDetailView");
    }
    TextView fourthDetailView = rootView.findViewById(R.id.fourth_detail_view);
    if (fourthDetailView == null) {
      throw new NullPointerException("Missing required view with ID: fourthDetailView");
    }
    // The cast makes the root's type part of the contract: a layout whose root is not a
    // FrameLayout fails here with a ClassCastException, after all the child lookups have passed.
    return new BannerStyle3Binding((FrameLayout) rootView, titleBgIv, contentBgIv, titleTv, foldView, firstDetailView, secondDetailView, thirdDetailView, fourthDetailView);
  }
}
