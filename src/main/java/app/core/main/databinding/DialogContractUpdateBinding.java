/*
 * Wraps the inflated contract update dialog layout so the dialog code can reach both avatars, the
 * icon and animation views, the texts, the close image and the two buttons as typed fields.
 * inflate builds the view tree and hands it to bind. bind checks each id in turn and either builds
 * the binding or throws before any binding exists.
 */
package app.core.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lannenia.peanut.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of R.layout.dialog_contract_update: the two parties, the contract icon or animation, title, text, close and the two buttons.
 */
public final class DialogContractUpdateBinding {
  /**
   * Public, unlike the other fields' usual pairing with getRoot alone; both give the same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar1;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final ImageView contractIcon;

  /**
   * An animation view from the SVGA player library, bound alongside contractIcon; which of the two
   * is shown is left to the caller.
   */
  @NonNull
  public final SVGAImageView contractSvga;

  @NonNull
  public final TextView contractCreateTxt;

  @NonNull
  public final TextView contractContentTxt;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView cancel;

  private DialogContractUpdateBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar1, @NonNull ImageView avatar2, @NonNull ImageView contractIcon, @NonNull SVGAImageView contractSvga, @NonNull TextView contractCreateTxt, @NonNull TextView contractContentTxt, @NonNull ImageView closeImg, @NonNull TextView confirm, @NonNull TextView cancel) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.contractIcon = contractIcon;
    this.contractSvga = contractSvga;
    this.contractCreateTxt = contractCreateTxt;
    this.contractContentTxt = contractContentTxt;
    this.closeImg = closeImg;
    this.confirm = confirm;
    this.cancel = cancel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContractUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContractUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params here; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_contract_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the exception.
   */
  @NonNull
  public static DialogContractUpdateBinding bind(@NonNull View rootView) {
    // Holds the name of the failed lookup. Every break assigns it first, so it is always set when
    // the throw below runs.
    String missingId;
    // Each lookup is typed directly, so a view of the wrong class under an id throws
    // ClassCastException at that lookup. A null result records its name and leaves the block
    // early. With contract_svga and cancel both absent, the result is "Missing required view with
    // ID: contractSvga".
    missingId: {
      ImageView avatar1 = rootView.findViewById(R.id.avatar1);
      if (avatar1 == null) {
        missingId = "avatar1";
        break missingId;
      }

      ImageView avatar2 = rootView.findViewById(R.id.avatar2);
      if (avatar2 == null) {
        missingId = "avatar2";
        break missingId;
      }

      ImageView contractIcon = rootView.findViewById(R.id.contract_icon);
      if (contractIcon == null) {
        missingId = "contractIcon";
        break missingId;
      }

      SVGAImageView contractSvga = rootView.findViewById(R.id.contract_svga);
      if (contractSvga == null) {
        missingId = "contractSvga";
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

      ImageView closeImg = rootView.findViewById(R.id.close_img);
      if (closeImg == null) {
        missingId = "closeImg";
        break missingId;
      }

      TextView confirm = rootView.findViewById(R.id.confirm);
      if (confirm == null) {
        missingId = "confirm";
        break missingId;
      }

      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        missingId = "cancel";
        break missingId;
      }

      // Reached only when all nine lookups succeeded; returning from inside the block skips the
      // throw. The root must be a LinearLayout.
      return new DialogContractUpdateBinding((LinearLayout) rootView, avatar1, avatar2, contractIcon, contractSvga, contractCreateTxt, contractContentTxt, closeImg, confirm, cancel);
    }
    // Reachable only through a break, that is, after exactly one null lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
