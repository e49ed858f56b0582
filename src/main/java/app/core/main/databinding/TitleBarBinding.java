package app.core.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import cn.lannenia.peanut.R;

/**
 * Holds the views of a screen's included title bar (w4acctsec_title_bar): the back button and the title.
 */
public final class TitleBarBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  private TitleBarBinding(@NonNull View rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Throws naming the first view that the layout lacks. */
  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    return new TitleBarBinding(rootView,
        AccountSecurityBinding.find(rootView, R.id.iv_back, "ivBack"),
        AccountSecurityBinding.find(rootView, R.id.tv_title, "tvTitle"));
  }
}
