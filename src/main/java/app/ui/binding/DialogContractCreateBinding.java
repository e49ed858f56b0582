/*
 * Binds the contract creation dialog: two avatars, the gift icon, a title and a content text, and
 * two buttons. inflate inflates dialog_contract_create without attaching, adds it to the parent
 * only on request, then bind looks up the seven views in a fixed order: avatars, gift icon, the
 * two texts, then the cancel and content buttons. The first lookup that returns null stops the
 * search and the exception names that field; otherwise every field is set and non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lannenia.peanut.R;

/**
 * Holds the views of R.layout.dialog_contract_create: the two parties, the gift, title, text and the two buttons.
 */
public final class DialogContractCreateBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatarLeft;

  @NonNull
  public final ImageView avatarRight;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView contractCreateTxt;

  @NonNull
  public final TextView contractContentTxt;

  @NonNull
  public final TextView contractCancelBtn;

  @NonNull
  public final TextView contractContentBtn;

  private DialogContractCreateBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarLeft, @NonNull ImageView avatarRight, @NonNull ImageView giftIcon, @NonNull TextView contractCreateTxt, @NonNull TextView contractContentTxt, @NonNull TextView contractCancelBtn, @NonNull TextView contractContentBtn) {
    this.rootView = rootView;
    this.avatarLeft = avatarLeft;
    this.avatarRight = avatarRight;
    this.giftIcon = giftIcon;
    this.contractCreateTxt = contractCreateTxt;
    this.contractContentTxt = contractContentTxt;
    this.contractCancelBtn = contractCancelBtn;
    this.contractContentBtn = contractContentBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContractCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form has no parent, so no parent's layout params are applied to the root
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContractCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps the returned view the
    // inflated root rather than the parent, which bind needs as its LinearLayout.
    View root = inflater.inflate(R.layout.dialog_contract_create, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the exception.
   */
  @NonNull
  public static DialogContractCreateBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in field order; with both giftIcon and contractCancelBtn missing, only giftIcon
    // is named, because its break ends the block first.
    missingId: {
      ImageView avatarLeft = rootView.findViewById(R.id.avatar_left);
      if (avatarLeft == null) {
        missingId = "avatarLeft";
        break missingId;
      }

      ImageView avatarRight = rootView.findViewById(R.id.avatar_right);
      if (avatarRight == null) {
        missingId = "avatarRight";
        break missingId;
      }

      ImageView giftIcon = rootView.findViewById(R.id.gift_icon);
      if (giftIcon == null) {
        missingId = "giftIcon";
        break missingId;
      }

      TextView contractCreateTxt = rootView.findViewById(R.id.contract_create_txt);
      if (contractCreateTxt == null) {
        missingId = "contractCreateTxt";
        break missingId;
      }

      TextView contractContentTxt = rootView.findViewById(R.id.contract_content_txt);
      if (contractContentTxt == null) {
        missingId = "contractContentTxt";
        break missingId;
      }

      TextView contractCancelBtn = rootView.findViewById(R.id.contract_cancel_btn);
      if (contractCancelBtn == null) {
        missingId = "contractCancelBtn";
        break missingId;
      }

      TextView contractContentBtn = rootView.findViewById(R.id.contract_content_btn);
      if (contractContentBtn == null) {
        missingId = "contractContentBtn";
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new DialogContractCreateBinding((LinearLayout) rootView, avatarLeft, avatarRight, giftIcon, contractCreateTxt, contractContentTxt, contractCancelBtn, contractContentBtn);
    }
    // Reached only through a break, so missingId always holds a name here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
