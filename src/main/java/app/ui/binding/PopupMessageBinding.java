/*
 * Gives typed access to the eight child views of the gift message bubble under its FrameLayout
 * root: the background and count rows, the avatar and gift images, and the name, target, times and
 * count texts. The inflate overloads inflate popup_gift_message and pass the tree to bind. bind
 * resolves the children in a fixed order and builds an instance only if all of them exist. The
 * fields are final, so callers can change what the views show but cannot replace the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lannenia.peanut.R;

/**
 * Views of the gift message bubble (GiftMessagePopup): sender avatar and name, the receivers, the gift icon and the combo count.
 */
public final class PopupMessageBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout bgLayout;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nickNameText;

    @NonNull
    public final TextView targetText;

    @NonNull
    public final ImageView giftIconImage;

    @NonNull
    public final LinearLayout countLayout;

    @NonNull
    public final TextView timesText;

    @NonNull
    public final TextView countText;

    public PopupMessageBinding(@NonNull FrameLayout root, @NonNull LinearLayout bgLayout, @NonNull ImageView avatarImage, @NonNull TextView nickNameText, @NonNull TextView targetText, @NonNull ImageView giftIconImage, @NonNull LinearLayout countLayout, @NonNull TextView timesText, @NonNull TextView countText) {
        this.root = root;
        this.bgLayout = bgLayout;
        this.avatarImage = avatarImage;
        this.nickNameText = nickNameText;
        this.targetText = targetText;
        this.giftIconImage = giftIconImage;
        this.countLayout = countLayout;
        this.timesText = timesText;
        this.countText = countText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopupMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root LayoutParams from it. The
        // addView below then attaches only when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.popup_gift_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view; the first one missing is named in the NullPointerException. */
    @NonNull
    public static PopupMessageBinding bind(@NonNull View rootView) {
        String missingId;
        // Each step first records the name of the view it is about to find; a null result breaks
        // out with that name still set, and the throw after the block reports it. When several
        // views are missing, order decides: a bubble without avatar_image and count_text reports
        // avatarImage.
        missingId: {
            missingId = "bgLayout";
            LinearLayout bgLayout = rootView.findViewById(R.id.bg_layout);
            if (bgLayout == null) {
                break missingId;
            }
            missingId = "avatarImage";
            ImageView avatarImage = rootView.findViewById(R.id.avatar_image);
            if (avatarImage == null) {
                break missingId;
            }
            missingId = "nickNameText";
            TextView nickNameText = rootView.findViewById(R.id.nick_name_text);
            if (nickNameText == null) {
                break missingId;
            }
            missingId = "targetText";
            TextView targetText = rootView.findViewById(R.id.target_text);
            if (targetText == null) {
                break missingId;
            }
            missingId = "giftIconImage";
            ImageView giftIconImage = rootView.findViewById(R.id.gift_icon_image);
            if (giftIconImage == null) {
                break missingId;
            }
            missingId = "countLayout";
            LinearLayout countLayout = rootView.findViewById(R.id.count_layout);
            if (countLayout == null) {
                break missingId;
            }
            missingId = "timesText";
            TextView timesText = rootView.findViewById(R.id.times_text);
            if (timesText == null) {
                break missingId;
            }
            missingId = "countText";
            TextView countText = rootView.findViewById(R.id.count_text);
            if (countText == null) {
                break missingId;
            }
            // Reached only after all eight lookups returned non-null. The cast throws
            // ClassCastException if popup_gift_message is not rooted in a FrameLayout.
            return new PopupMessageBinding((FrameLayout) rootView, bgLayout, avatarImage, nickNameText, targetText, giftIconImage, countLayout, timesText, countText);
        }
        // Only a break reaches this line, because the block otherwise ends in return, so missingId
        // is always set here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
