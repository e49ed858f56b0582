/*
 * Finds the close button, the Chronometer showing the take's running time and the stop button in
 * the add_voice_dialoh layout and keeps them with the LinearLayout root. inflate inflates the
 * layout unattached, adds it to the parent only when asked, and passes it to bind, which throws
 * NullPointerException naming the first view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.peanut.R;

/**
 * Holds the views of the add_voice_dialoh layout: the close button, the running time of the take
 * and the button that ends it.
 */
public final class AddVoiceDialohBinding {
  /**
   * The root is private here and is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Chronometer recordTime;

  @NonNull
  public final ImageView recordStop;

  private AddVoiceDialohBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull Chronometer recordTime, @NonNull ImageView recordStop) {
    this.rootView = rootView;
    this.close = close;
    this.recordTime = recordTime;
    this.recordStop = recordStop;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddVoiceDialohBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddVoiceDialohBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_voice_dialoh, parent, false);
    if (attachToParent) {
      // Adding by hand requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddVoiceDialohBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // missingId is set before each lookup, so a break needs no assignment of its own; when all
      // three views are found the return leaves the block and the name is never read.
      missingId = "close";
      ImageView close = rootView.findViewById(R.id.close);
      if (close == null) {
        break missingId;
      }

      missingId = "recordTime";
      Chronometer recordTime = rootView.findViewById(R.id.record_time);
      if (recordTime == null) {
        break missingId;
      }

      missingId = "recordStop";
      ImageView recordStop = rootView.findViewById(R.id.record_stop);
      if (recordStop == null) {
        break missingId;
      }

      return new AddVoiceDialohBinding((LinearLayout) rootView, close, recordTime, recordStop);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
