/*
 * Inflates time_list into a ConstraintLayout root and checks seven ids in a fixed order, throwing
 * a NullPointerException that names the first one missing. The holder keeps the root and four text
 * views. The time row, the refresh layout and the list must be present but are not stored. Only
 * the three-argument inflate is offered, so every caller passes a parent choice and an attach
 * flag.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;

public final class TimeListBinding {
  public final ConstraintLayout rootView;

  public final TextView tv30Txt;

  public final TextView tv60Txt;

  public final TextView tv90Txt;

  public final TextView tvStartTxt;

  /**
   * llTime, pullRefresh and rvList are accepted only so that bind's checks must pass; no field
   * stores them.
   */
  public TimeListBinding(ConstraintLayout rootView, LinearLayout llTime,
      PullRefreshLayout pullRefresh, RecyclerView rvList,
      TextView tv30Txt, TextView tv60Txt, TextView tv90Txt,
      TextView tvStartTxt) {
    this.rootView = rootView;
    this.tv30Txt = tv30Txt;
    this.tv60Txt = tv60Txt;
    this.tv90Txt = tv90Txt;
    this.tvStartTxt = tvStartTxt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TimeListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the layout root rather than the parent; when attachToParent is true
    // the parent must be non-null, and the view is added before bind runs.
    View root = inflater.inflate(R.layout.time_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast happens only once every lookup has succeeded.
   */
  public static TimeListBinding bind(View rootView) {
    // Each lookup first records the view name reported if that view is missing.
    String missingId;
    // Breaking out of this labelled block skips the return and reaches the throw, with missingId
    // naming the failed lookup.
    missingId: {
      missingId = "llTime";
      LinearLayout llTime = rootView.findViewById(R.id.ll_time);
      if (llTime == null) {
        break missingId;
      }

      missingId = "pullRefresh";
      PullRefreshLayout pullRefresh = rootView.findViewById(R.id.pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      // The reported names follow the ids, not the fields: "tv30", "tv60", "tv90" and "tvStart"
      // stand for tv30Txt, tv60Txt, tv90Txt and tvStartTxt.
      missingId = "tv30";
      TextView tv30Txt = rootView.findViewById(R.id.tv30);
      if (tv30Txt == null) {
        break missingId;
      }

      missingId = "tv60";
      TextView tv60Txt = rootView.findViewById(R.id.tv60);
      if (tv60Txt == null) {
        break missingId;
      }

      missingId = "tv90";
      TextView tv90Txt = rootView.findViewById(R.id.tv90);
      if (tv90Txt == null) {
        break missingId;
      }

      missingId = "tvStart";
      TextView tvStartTxt = rootView.findViewById(R.id.tv_start);
      if (tvStartTxt == null) {
        break missingId;
      }

      return new TimeListBinding((ConstraintLayout) rootView, llTime, pullRefresh, rvList, tv30Txt,
          tv60Txt, tv90Txt, tvStartTxt);
    }
    // Example: if only tv90 is absent, six checks pass and the message reads "Missing required
    // view with ID: tv90".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
