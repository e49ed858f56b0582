/*
 * Binds the list layout, keeping the nested include's binding and a Space view. inflate builds the
 * tree and passes its root to bind. bind finds list_include, binds it through ListIncludeBinding,
 * then finds space, and throws naming the first one that is absent.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListBinding {
  @NonNull
  public final ListIncludeBinding include;

  @NonNull
  public final Space space;

  public ListBinding(@NonNull ConstraintLayout rootView, @NonNull ListIncludeBinding include,
      @NonNull Space space) {
    this.include = include;
    this.space = space;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its view first, so a failed lookup can report it.
    String missingId;
    missingId: {
      missingId = "listInclude";
      View listInclude = rootView.findViewById(R.id.list_include);
      if (listInclude == null) {
        break missingId;
      }
      // The include is bound before space is looked up, so ListIncludeBinding.bind runs even when
      // space turns out to be absent.
      ListIncludeBinding _include = ListIncludeBinding.bind(listInclude);

      missingId = "space";
      Space space = rootView.findViewById(R.id.space);
      if (space == null) {
        break missingId;
      }

      return new ListBinding((ConstraintLayout) rootView, _include, space);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
