/*
 * Holds typed references to the views of the wish_list_dialog layout, so callers use fields
 * instead of repeated findViewById lookups. Either inflate creates the layout and passes its root
 * to bind, which looks up each child by id and hands them to the constructor. bind can also be
 * called on a root that was inflated elsewhere. The fields are final and set once, so a binding
 * stays tied to the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import cn.lannenia.peanut.R;

/**
 * Views of someone's wish list sheet (WishListDialog2): avatar, help count, wishes, helpers' avatars and the button to one's own list.
 */
public final class WishListDialogBinding {

    /**
     * The layout's top view. bind casts the root it is given to this type, so a root of any other
     * type throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView tvWishListHelp;

    @NonNull
    public final RecyclerView rvWishList;

    @NonNull
    public final LinearLayoutCompat llAvatar;

    @NonNull
    public final TextView sendButton;

    public WishListDialogBinding(@NonNull ConstraintLayout root, @NonNull ImageView avatarImage, @NonNull TextView tvWishListHelp, @NonNull RecyclerView rvWishList, @NonNull LinearLayoutCompat llAvatar, @NonNull TextView sendButton) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.tvWishListHelp = tvWishListHelp;
        this.rvWishList = rvWishList;
        this.llAvatar = llAvatar;
        this.sendButton = sendButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WishListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes get no LayoutParams until some
        // container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WishListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from the parent's type. The attaching itself is left to the addView below.
        View root = inflater.inflate(R.layout.wish_list_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view; the first one missing is named in the NullPointerException. */
    @NonNull
    public static WishListDialogBinding bind(@NonNull View rootView) {
        String missingId;
        // The labeled block holds the lookups in order. Any break skips the return and lands on
        // the throw, and missingId then names the field whose lookup just failed.
        missingId: {
            missingId = "avatarImage";
            ImageView avatarImage = rootView.findViewById(R.id.avatar_image);
            if (avatarImage == null) {
                break missingId;
            }
            missingId = "tvWishListHelp";
            TextView tvWishListHelp = rootView.findViewById(R.id.tv_wish_list_help);
            if (tvWishListHelp == null) {
                break missingId;
            }
            missingId = "rvWishList";
            RecyclerView rvWishList = rootView.findViewById(R.id.rv_wish_list);
            if (rvWishList == null) {
                break missingId;
            }
            missingId = "llAvatar";
            LinearLayoutCompat llAvatar = rootView.findViewById(R.id.ll_avatar);
            if (llAvatar == null) {
                break missingId;
            }
            missingId = "sendButton";
            TextView sendButton = rootView.findViewById(R.id.send_button);
            if (sendButton == null) {
                break missingId;
            }
            // Reached only when all five lookups found their view.
            return new WishListDialogBinding((ConstraintLayout) rootView, avatarImage, tvWishListHelp, rvWishList, llAvatar, sendButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
