/*
 * Binds the dialog_lanta_ren_set layout, a LinearLayout root with one RecyclerView, into final
 * fields. Both inflate overloads create the view detached and pass it to bind, which is the one
 * place the child is looked up and checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.peanut.R;

/**
 * Holds the views of R.layout.dialog_lanta_ren_set: the room's settings panel and its grid of entries.
 */
public final class DialogLantaRenSetBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  private DialogLantaRenSetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLantaRenSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLantaRenSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root instead of parent.
    View root = inflater.inflate(R.layout.dialog_lanta_ren_set, parent, false);
    // attachToParent true needs a non-null parent for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLantaRenSetBinding bind(@NonNull View rootView) {
    RecyclerView rvList = rootView.findViewById(R.id.rv_list);
    if (rvList == null) {
      throw new NullPointerException("Missing required view in dialog_lanta_ren_set");
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new DialogLantaRenSetBinding((LinearLayout) rootView, rvList);
  }
}
