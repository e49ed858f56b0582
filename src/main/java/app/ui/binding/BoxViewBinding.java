/*
 * Binds the treasure box header of a game room: bind looks up the claim button and the count and
 * status texts under a LinearLayout root and throws NullPointerException naming the first one
 * missing. No inflate is offered, so the view passed in must already hold these children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lannenia.peanut.R;

/**
 * Holds the views of box_view (the treasure box header of a game room).
 */
public final class BoxViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView claimButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  private BoxViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView claimButton,
      @NonNull TextView countText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.claimButton = claimButton;
    this.countText = countText;
    this.statusText = statusText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxViewBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // Recording the name before its lookup means a break carries the name of the view that
      // failed.
      missingId = "claimButton";
      ImageView claimButton = rootView.findViewById(R.id.box_claim_button);
      if (claimButton == null) {
        break missingId;
      }

      missingId = "countText";
      TextView countText = rootView.findViewById(R.id.box_count_text);
      if (countText == null) {
        break missingId;
      }

      missingId = "statusText";
      TextView statusText = rootView.findViewById(R.id.box_status_text);
      if (statusText == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of another type fails here with
      // ClassCastException.
      return new BoxViewBinding((LinearLayout) rootView, claimButton, countText, statusText);
    }
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
