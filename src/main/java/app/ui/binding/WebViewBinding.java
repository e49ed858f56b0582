/*
 * Holds the web view screen's views. Only the three-argument inflate exists: it inflates
 * view_webview, optionally adds the root to parent and calls bind. bind requires six children by
 * ID and throws on the first one absent. The holder keeps the back and close buttons, the no-data
 * layout and the web view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.webview.RoseWebView;

public final class WebViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconButtonTextView ivBack;

  @NonNull
  public final IconButtonTextView ivClose;

  @NonNull
  public final LinearLayout llNodata;

  @NonNull
  public final RoseWebView webView1;

  /**
   * clWebView and textView only have to be present for bind to succeed; they are not kept as
   * fields.
   */
  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clWebView,
      @NonNull IconButtonTextView ivBack, @NonNull IconButtonTextView ivClose,
      @NonNull LinearLayout llNodata, @NonNull TextView textView, @NonNull RoseWebView webView1) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.llNodata = llNodata;
    this.webView1 = webView1;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving parent with attach set to false lets the root take layout parameters from it.
    // Attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    String missingId;
    // The name is set before each lookup so the throw can report it; for example, a layout without
    // webView1 fails with that name.
    missingId: {
      missingId = "clWebView";
      ConstraintLayout clWebView = rootView.findViewById(R.id.cl_webView);
      if (clWebView == null) {
        break missingId;
      }

      missingId = "ivBack";
      IconButtonTextView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "ivClose";
      IconButtonTextView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "llNodata";
      LinearLayout llNodata = rootView.findViewById(R.id.ll_nodata);
      if (llNodata == null) {
        break missingId;
      }

      missingId = "textView";
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      missingId = "webView1";
      RoseWebView webView1 = rootView.findViewById(R.id.webView1);
      if (webView1 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new WebViewBinding((ConstraintLayout) rootView, clWebView, ivBack, ivClose, llNodata,
          textView, webView1);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
