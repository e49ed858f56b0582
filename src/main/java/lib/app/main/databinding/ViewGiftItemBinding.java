/*
 * Inflates or binds one gift cell: both inflate overloads go through bind, which collects the six
 * child views and wraps them with the FrameLayout root. bind does all six lookups first and checks
 * them together, so a failure does not say which view was missing. The root field is private, so
 * getRoot is the only way to reach it.
 */
package lib.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.peanut.R;

/**
 * Holds the views of R.layout.view_gift_item: one gift cell (cover, icon, tag, name, price, status).
 */
public final class ViewGiftItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull public final ImageView ivCover;
  @NonNull public final ImageView ivIcon;
  @NonNull public final ImageView ivTag;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvPrice;
  @NonNull public final TextView tvStatus;

  private ViewGiftItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivIcon, @NonNull ImageView ivTag, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivIcon = ivIcon;
    this.ivTag = ivTag;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent lends layout params to the inflated root, but the inflater does not attach it.
    // When attachToParent is true, the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGiftItemBinding bind(@NonNull View rootView) {
    ImageView ivCover = rootView.findViewById(R.id.iv_cover);
    ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
    ImageView ivTag = rootView.findViewById(R.id.iv_tag);
    TextView tvName = rootView.findViewById(R.id.tv_name);
    TextView tvPrice = rootView.findViewById(R.id.tv_price);
    TextView tvStatus = rootView.findViewById(R.id.tv_status);
    // Any one null among the six gives the same message: a layout lacking only tv_status throws
    // exactly as one lacking all six.
    if (ivCover == null || ivIcon == null || ivTag == null || tvName == null || tvPrice == null
        || tvStatus == null) {
      throw new NullPointerException("Missing required view in view_gift_item");
    }
    return new ViewGiftItemBinding((FrameLayout) rootView, ivCover, ivIcon, ivTag, tvName, tvPrice,
        tvStatus);
  }
}
