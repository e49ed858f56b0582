/*
 * Binds the back image, copy text and address text of the web_upload layout. inflate builds the
 * layout, and bind finds all three views, returning them in one object or throwing for the first
 * one absent. The field names differ from the view ids, e.g. backImg comes from
 * web_upload_back_img, and the error message uses the field name.
 */
package cn.lannenia.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

/**
 * Holds the views of the web upload dialog (layout web_upload): back, copy and the address text.
 */
public final class DialogLayoutWebUploadBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView webUploadUrlTxt;

  private DialogLayoutWebUploadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImg,
      @NonNull TextView copyText, @NonNull TextView webUploadUrlTxt) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.copyText = copyText;
    this.webUploadUrlTxt = webUploadUrlTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutWebUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutWebUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching happens just below, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.web_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutWebUploadBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so a break leaves it naming the view that was just not
    // found.
    missing: {
      missingId = "backImg";
      ImageView backImg = rootView.findViewById(R.id.web_upload_back_img);
      if (backImg == null) {
        break missing;
      }
      missingId = "copyText";
      TextView copyText = rootView.findViewById(R.id.web_upload_copy_txt);
      if (copyText == null) {
        break missing;
      }
      missingId = "webUploadUrlTxt";
      TextView webUploadUrlTxt = rootView.findViewById(R.id.web_upload_url_txt);
      if (webUploadUrlTxt == null) {
        break missing;
      }
      // Casting the root to ConstraintLayout makes a layout with another root type fail here with
      // a ClassCastException.
      return new DialogLayoutWebUploadBinding((ConstraintLayout) rootView, backImg, copyText, webUploadUrlTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
