/*
 * Inflates or binds the one-text announcement layout: both inflate overloads end in bind, which
 * finds the text view and wraps it with the FrameLayout root.
 */
package lib.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.peanut.R;

/**
 * Holds the views of R.layout.announcement: the text of a room's announcement.
 */
public final class AnnouncementBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvAnnouncements;

  private AnnouncementBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAnnouncements) {
    this.rootView = rootView;
    this.tvAnnouncements = tvAnnouncements;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflated root gets layout params from it; the inflater never
    // attaches. Attaching is done by hand below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementBinding bind(@NonNull View rootView) {
    TextView tvAnnouncements = rootView.findViewById(R.id.tv_announcements);
    if (tvAnnouncements == null) {
      throw new NullPointerException("Missing required view with ID: tvAnnouncements");
    }
    // A root that is not a FrameLayout fails this cast, even when the text view was found.
    return new AnnouncementBinding((FrameLayout) rootView, tvAnnouncements);
  }
}
