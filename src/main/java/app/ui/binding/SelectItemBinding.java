/*
 * Inflates select_item or wraps a given root, requires the content_tv text view and the select_iv
 * image, and exposes both together with the LinearLayout root.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SelectItemBinding {
  public final LinearLayout rootView;

  public final ImageView selectIcon;

  public final TextView contentTxt;

  /**
   * The parameters come content first, then icon, which is the reverse of the field order; bind
   * passes them in this parameter order.
   */
  public SelectItemBinding(LinearLayout rootView, TextView contentTxt,
      ImageView selectIcon) {
    this.rootView = rootView;
    this.selectIcon = selectIcon;
    this.contentTxt = contentTxt;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SelectItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root; a null parent with attachToParent set to true
    // fails at addView.
    View root = inflater.inflate(R.layout.select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectItemBinding bind(View rootView) {
    // Each lookup first records the view name reported if that view is missing.
    String missingId;
    // A break skips the return and throws with missingId naming the failed lookup.
    missingId: {
      // The reported names follow the ids, not the fields: "contentTv" for contentTxt and
      // "selectIv" for selectIcon.
      missingId = "contentTv";
      TextView contentTxt = rootView.findViewById(R.id.content_tv);
      if (contentTxt == null) {
        break missingId;
      }

      missingId = "selectIv";
      ImageView selectIcon = rootView.findViewById(R.id.select_iv);
      if (selectIcon == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups pass.
      return new SelectItemBinding((LinearLayout) rootView, contentTxt, selectIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
