/*
 * Binds the list_action_dialog layout: a ConstraintLayout root holding a RecyclerView list plus
 * all, delete and tip text views. Both inflate overloads end in bind, which checks each of the
 * four children by ID and throws NullPointerException naming the first absent one. Only on full
 * success is the binding built, exposing tvAll and tvDelete along with getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.peanut.R;

public final class ListActionDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDelete;

  public ListActionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TextView tvAll, @NonNull TextView tvDelete,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvAll = tvAll;
    this.tvDelete = tvDelete;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListActionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation and leaves that to the flag below. This keeps bind working
    // on the inflated layout's own root rather than on the parent, which an attaching inflate
    // would return.
    View root = inflater.inflate(R.layout.list_action_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListActionDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is named in the exception.
    String missingId;
    missingId: {
      // rv_list is checked first, so a layout lacking both rv_list and tv_tip reports rvList.
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        missingId = "rvList";
        break missingId;
      }

      TextView tvAll = rootView.findViewById(R.id.tv_all);
      if (tvAll == null) {
        missingId = "tvAll";
        break missingId;
      }

      TextView tvDelete = rootView.findViewById(R.id.tv_delete);
      if (tvDelete == null) {
        missingId = "tvDelete";
        break missingId;
      }

      TextView tvTip = rootView.findViewById(R.id.tv_tip);
      if (tvTip == null) {
        missingId = "tvTip";
        break missingId;
      }

      return new ListActionDialogBinding((ConstraintLayout) rootView, rvList, tvAll, tvDelete,
          tvTip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
