/*
 * Wraps the bg_music layout: inflate builds the view tree from that resource and hands its root to
 * bind, which looks up each required child by ID and stores the found views in final fields of a
 * new instance. bind can also be called directly on a root that is already inflated. An instance
 * holds only view references set once in the constructor, so it carries no state of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.peanut.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class BgMusicBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator bgmusicIndicator;

  @NonNull
  public final TextView bgmusicUpload;

  @NonNull
  public final ViewPager bgmusicViewpager;

  /**
   * Callers normally reach this through bind, which passes only views it has just found under the
   * same root.
   */
  public BgMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator bgmusicIndicator, @NonNull TextView bgmusicUpload,
      @NonNull ViewPager bgmusicViewpager, @NonNull View lineV) {
    this.rootView = rootView;
    this.bgmusicIndicator = bgmusicIndicator;
    this.bgmusicUpload = bgmusicUpload;
    this.bgmusicViewpager = bgmusicViewpager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without adding the view; the add, when asked for, happens just below. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.bg_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgMusicBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing
    String missingId;
    // missingId is set before each lookup, so a break leaves it naming the view that was not
    // found; if bgmusic_upload is absent, the message ends in "bgmusicUpload". The throw below is
    // reached only through a break, because the block otherwise returns.
    missingId: {
      missingId = "bgmusicIndicator";
      MagicIndicator bgmusicIndicator = rootView.findViewById(R.id.bgmusic_indicator);
      if (bgmusicIndicator == null) {
        break missingId;
      }

      missingId = "bgmusicUpload";
      TextView bgmusicUpload = rootView.findViewById(R.id.bgmusic_upload);
      if (bgmusicUpload == null) {
        break missingId;
      }

      missingId = "bgmusicViewpager";
      ViewPager bgmusicViewpager = rootView.findViewById(R.id.bgmusic_viewpager);
      if (bgmusicViewpager == null) {
        break missingId;
      }

      missingId = "lineV";
      View lineV = rootView.findViewById(R.id.line_v);
      if (lineV == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BgMusicBinding((ConstraintLayout) rootView, bgmusicIndicator, bgmusicUpload,
          bgmusicViewpager, lineV);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
