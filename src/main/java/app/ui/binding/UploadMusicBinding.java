/*
 * Gives typed access to the seven child views of the upload music screen under a LinearLayout
 * root. The inflate overloads inflate upload_music and pass the tree to bind. bind looks the
 * children up in a fixed order and builds an instance only if all of them are found. Because the
 * constructor is private, bind is the only way to get a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.EmptyView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of the upload_music layout: the scan animation and its text, the list of local
 * music with its hint, the empty view, and the rescan and cancel buttons.
 */
public final class UploadMusicBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final SVGAImageView iconScanUploadMusicIv;

  @NonNull
  public final TextView rescanButton;

  @NonNull
  public final TextView scanUploadMusicTv;

  @NonNull
  public final RecyclerView selectMusicItemRv;

  @NonNull
  public final EmptyView stateView;

  @NonNull
  public final TextView uploadMusicHintTv;

  private UploadMusicBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull SVGAImageView iconScanUploadMusicIv, @NonNull TextView rescanButton,
      @NonNull TextView scanUploadMusicTv, @NonNull RecyclerView selectMusicItemRv,
      @NonNull EmptyView stateView, @NonNull TextView uploadMusicHintTv) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.iconScanUploadMusicIv = iconScanUploadMusicIv;
    this.rescanButton = rescanButton;
    this.scanUploadMusicTv = scanUploadMusicTv;
    this.selectMusicItemRv = selectMusicItemRv;
    this.stateView = stateView;
    this.uploadMusicHintTv = uploadMusicHintTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams from it without adding
    // it. addView then attaches it only when attachToParent is true, and in that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.upload_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadMusicBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is overwritten before each lookup, so a break leaves the name of the view just
    // missed. The order is cancel, scan icon, rescan, scan text, list, state view, hint, so with
    // several views absent the earliest is reported.
    missingId: {
      missingId = "cancelButton";
      TextView cancelButton = rootView.findViewById(R.id.cancelButton);
      if (cancelButton == null) {
        break missingId;
      }
      missingId = "iconScanUploadMusicIv";
      SVGAImageView iconScanUploadMusicIv = rootView.findViewById(R.id.icon_scan_upload_music_iv);
      if (iconScanUploadMusicIv == null) {
        break missingId;
      }
      missingId = "rescanButton";
      TextView rescanButton = rootView.findViewById(R.id.rescanButton);
      if (rescanButton == null) {
        break missingId;
      }
      missingId = "scanUploadMusicTv";
      TextView scanUploadMusicTv = rootView.findViewById(R.id.scan_upload_music_tv);
      if (scanUploadMusicTv == null) {
        break missingId;
      }
      missingId = "selectMusicItemRv";
      RecyclerView selectMusicItemRv = rootView.findViewById(R.id.select_music_item_rv);
      if (selectMusicItemRv == null) {
        break missingId;
      }
      missingId = "stateView";
      EmptyView stateView = rootView.findViewById(R.id.state_view);
      if (stateView == null) {
        break missingId;
      }
      missingId = "uploadMusicHintTv";
      TextView uploadMusicHintTv = rootView.findViewById(R.id.upload_music_hint_tv);
      if (uploadMusicHintTv == null) {
        break missingId;
      }
      // The LinearLayout cast runs only after all seven lookups succeed; a root of another type
      // throws ClassCastException.
      return new UploadMusicBinding((LinearLayout) rootView, cancelButton, iconScanUploadMusicIv,
          rescanButton, scanUploadMusicTv, selectMusicItemRv, stateView, uploadMusicHintTv);
    }
    // The message carries the field name, such as stateView, not the layout id state_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
