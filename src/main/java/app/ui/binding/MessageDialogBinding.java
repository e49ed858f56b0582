/*
 * Binds the message_dialog layout, whose root is a FrameLayout, so bind casts to that type rather
 * than to ConstraintLayout. The layout contains two NetImageViews, a NotScrollView container, and
 * an inner ConstraintLayout with a message TextView. inflate hands the inflated root to bind,
 * which resolves all five children by ID before constructing the binding. Each child is exposed as
 * a field, and getRoot returns the FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.NotScrollView;

public final class MessageDialogBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NetImageView bgIv;

  @NonNull
  public final NotScrollView containerFl;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final NetImageView ivIcon;

  @NonNull
  public final TextView tvMessage;

  /**
   * Keeps every view as given; bind passes them in its own lookup order.
   */
  public MessageDialogBinding(@NonNull FrameLayout rootView, @NonNull NetImageView bgIv,
      @NonNull NotScrollView containerFl, @NonNull ConstraintLayout csContent,
      @NonNull NetImageView ivIcon, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.containerFl = containerFl;
    this.csContent = csContent;
    this.ivIcon = ivIcon;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the FrameLayout root, not the parent, goes to bind; the
    // parent only lends layout params here.
    View root = inflater.inflate(R.layout.message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is named in the exception.
    String missingId;
    // Each assignment from findViewById casts to the declared type, so a view with the right ID
    // but another class throws ClassCastException instead of breaking out.
    missingId: {
      NetImageView bgIv = rootView.findViewById(R.id.bg_iv);
      if (bgIv == null) {
        missingId = "bgIv";
        break missingId;
      }

      NotScrollView containerFl = rootView.findViewById(R.id.container_fl);
      if (containerFl == null) {
        missingId = "containerFl";
        break missingId;
      }

      ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
      if (csContent == null) {
        missingId = "csContent";
        break missingId;
      }

      NetImageView ivIcon = rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        missingId = "ivIcon";
        break missingId;
      }

      TextView tvMessage = rootView.findViewById(R.id.tv_message);
      if (tvMessage == null) {
        missingId = "tvMessage";
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a ConstraintLayout root would throw
      // ClassCastException here.
      return new MessageDialogBinding((FrameLayout) rootView, bgIv, containerFl, csContent, ivIcon,
          tvMessage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
