/*
 * Maps the user_set_wish_list layout to a binding with final fields for a user card: avatar, name
 * and id text, follow, chat, at and kick controls, a gift profile image group, a tag row, a
 * mystery hint and a RecyclerView for the wish list. inflate creates the tree and passes it to
 * bind. bind resolves twenty-one ids one after another, and a labelled block sends the first
 * failure to a NullPointerException naming that id. The constructor then stores the views with the
 * root ConstraintLayout.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.view.AvatarView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.TypeFontTextView;

public final class UserSetWishListBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Holds the view with id at_fl. Field names here do not follow the layout ids, so trace a
     * field through the constructor to its id before renaming anything in the layout.
     */
    @NonNull
    public final FrameLayout atLayout;

    /**
     * Bound from avatar_iv, and it must be an AvatarView or a subclass.
     */
    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final View bgView;

    @NonNull
    public final FrameLayout chatLayout;

    @NonNull
    public final TextView chatText;

    @NonNull
    public final FrameLayout followLayout;

    @NonNull
    public final TextView followText;

    /**
     * Comes from giftProfileParentCl. The two image fields below come from
     * giftProfileSkinBorderImg and giftProfileSkinIconImg.
     */
    @NonNull
    public final ConstraintLayout giftParentLayout;

    @NonNull
    public final ImageView giftBorderImage;

    @NonNull
    public final ImageView giftIconImage;

    /**
     * Comes from id_tv and must be declared as a TypeFontTextView in the layout.
     */
    @NonNull
    public final TypeFontTextView idText;

    @NonNull
    public final FrameLayout kickLayout;

    @NonNull
    public final View kickView;

    /**
     * Comes from mysteryHintTv.
     */
    @NonNull
    public final TextView mysteryHintText;

    @NonNull
    public final TextView nameText;

    /**
     * Comes from rvUserSetWishList. bind only finds it, so setting an adapter or layout manager is
     * left to the caller.
     */
    @NonNull
    public final RecyclerView wishListRecycler;

    @NonNull
    public final LinearLayoutCompat tagsView;

    /**
     * Typed as plain View, so the layout may change this element's class without touching bind.
     */
    @NonNull
    public final View userSetWishListView;

    @NonNull
    public final ConstraintLayout wishListLayout;

    /**
     * Parameter names are the layout ids, and bind passes its arguments in this exact order.
     * Several parameters share a type (five FrameLayouts, six TextViews, three ConstraintLayouts
     * after root), so swapping two of them would compile and bind the wrong views.
     */
    public UserSetWishListBinding(
            @NonNull ConstraintLayout root, @NonNull FrameLayout atFl, @NonNull AvatarView avatarIv,
            @NonNull View bgView, @NonNull LinearLayout bottomCs, @NonNull FrameLayout chatFl,
            @NonNull TextView chatTv, @NonNull FrameLayout followFl, @NonNull TextView followTv,
            @NonNull ConstraintLayout giftProfileParentCl, @NonNull ImageView giftProfileSkinBorderImg,
            @NonNull ImageView giftProfileSkinIconImg,
            @NonNull TypeFontTextView idTv, @NonNull FrameLayout kickFl, @NonNull TextView kickTv,
            @NonNull View kickView, @NonNull TextView mysteryHintTv, @NonNull TextView nameTv,
            @NonNull RecyclerView rvUserSetWishList, @NonNull LinearLayoutCompat tagsView,
            @NonNull View userSetWishListView,
            @NonNull ConstraintLayout wishListCl) {
        this.root = root;
        this.atLayout = atFl;
        this.avatarView = avatarIv;
        this.bgView = bgView;
        this.chatLayout = chatFl;
        this.chatText = chatTv;
        this.followLayout = followFl;
        this.followText = followTv;
        this.giftParentLayout = giftProfileParentCl;
        this.giftBorderImage = giftProfileSkinBorderImg;
        this.giftIconImage = giftProfileSkinIconImg;
        this.idText = idTv;
        this.kickLayout = kickFl;
        this.kickView = kickView;
        this.mysteryHintText = mysteryHintTv;
        this.nameText = nameTv;
        this.wishListRecycler = rvUserSetWishList;
        this.tagsView = tagsView;
        this.userSetWishListView = userSetWishListView;
        this.wishListLayout = wishListCl;

    }

    @NonNull
    public ConstraintLayout getRoot() {
		return root;
	}

    @NonNull
    public static UserSetWishListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false returns the inflated root itself rather than the parent, which is what
        // bind needs.
        View root = inflater.inflate(R.layout.user_set_wish_list, parent, false);
        // There is no one-argument inflate here, but parent still has to be non-null whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserSetWishListBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId always holds the id being looked up. For example, with at_fl and avatar_iv
        // present but bgView absent, the message is "Missing required view with ID: bgView".
        missingId: {
            missingId = "atFl";
            FrameLayout atFl = rootView.findViewById(R.id.at_fl);
            if (atFl == null) {
                break missingId;
            }

            missingId = "avatarIv";
            AvatarView avatarIv = rootView.findViewById(R.id.avatar_iv);
            if (avatarIv == null) {
                break missingId;
            }

            missingId = "bgView";
            View bgView = rootView.findViewById(R.id.bgView);
            if (bgView == null) {
                break missingId;
            }

            missingId = "bottomCs";
            // bottom_cs has to exist and be a LinearLayout, or binding fails at this point.
            LinearLayout bottomCs = rootView.findViewById(R.id.bottom_cs);
            if (bottomCs == null) {
                break missingId;
            }

            missingId = "chatFl";
            FrameLayout chatFl = rootView.findViewById(R.id.chat_fl);
            if (chatFl == null) {
                break missingId;
            }

            missingId = "chatTv";
            TextView chatTv = rootView.findViewById(R.id.chat_tv);
            if (chatTv == null) {
                break missingId;
            }

            missingId = "followFl";
            FrameLayout followFl = rootView.findViewById(R.id.follow_fl);
            if (followFl == null) {
                break missingId;
            }

            missingId = "followTv";
            TextView followTv = rootView.findViewById(R.id.follow_tv);
            if (followTv == null) {
                break missingId;
            }

            missingId = "giftProfileParentCl";
            // The three giftProfile lookups are all required, so removing any of them from the
            // layout makes every bind call throw.
            ConstraintLayout giftProfileParentCl = rootView.findViewById(R.id.giftProfileParentCl);
            if (giftProfileParentCl == null) {
                break missingId;
            }

            missingId = "giftProfileSkinBorderImg";
            ImageView giftProfileSkinBorderImg = rootView.findViewById(R.id.giftProfileSkinBorderImg);
            if (giftProfileSkinBorderImg == null) {
                break missingId;
            }

            missingId = "giftProfileSkinIconImg";
            ImageView giftProfileSkinIconImg = rootView.findViewById(R.id.giftProfileSkinIconImg);
            if (giftProfileSkinIconImg == null) {
                break missingId;
            }

            missingId = "idTv";
            // findViewById is generic, and the assignment inserts a checked cast. If id_tv is a
            // plain TextView in the layout, this line throws ClassCastException instead of
            // reaching the null check.
            TypeFontTextView idTv = rootView.findViewById(R.id.id_tv);
            if (idTv == null) {
                break missingId;
            }

            missingId = "kickFl";
            FrameLayout kickFl = rootView.findViewById(R.id.kick_fl);
            if (kickFl == null) {
                break missingId;
            }

            missingId = "kickTv";
            TextView kickTv = rootView.findViewById(R.id.kick_tv);
            if (kickTv == null) {
                break missingId;
            }

            missingId = "kickView";
            View kickView = rootView.findViewById(R.id.kickView);
            if (kickView == null) {
                break missingId;
            }

            missingId = "mysteryHintTv";
            TextView mysteryHintTv = rootView.findViewById(R.id.mysteryHintTv);
            if (mysteryHintTv == null) {
                break missingId;
            }

            missingId = "nameTv";
            TextView nameTv = rootView.findViewById(R.id.name_tv);
            if (nameTv == null) {
                break missingId;
            }

            missingId = "rvUserSetWishList";
            // The same checked cast applies here, so rvUserSetWishList must be an androidx
            // RecyclerView.
            RecyclerView rvUserSetWishList = rootView.findViewById(R.id.rvUserSetWishList);
            if (rvUserSetWishList == null) {
                break missingId;
            }

            missingId = "tagsView";
            LinearLayoutCompat tagsView = rootView.findViewById(R.id.tagsView);
            if (tagsView == null) {
                break missingId;
            }

            missingId = "userSetWishListView";
            View userSetWishListView = rootView.findViewById(R.id.userSetWishListView);
            if (userSetWishListView == null) {
                break missingId;
            }

            missingId = "wishListCl";
            // This is the last lookup. Reaching the return means all twenty-one ids were found.
            ConstraintLayout wishListCl = rootView.findViewById(R.id.wishListCl);
            if (wishListCl == null) {
                break missingId;
            }

            // The root is cast only after every child is found. A root that is not a
            // ConstraintLayout throws ClassCastException.
            return new UserSetWishListBinding((ConstraintLayout) rootView, atFl, avatarIv, bgView,
                    bottomCs, chatFl, chatTv, followFl, followTv, giftProfileParentCl,
                    giftProfileSkinBorderImg, giftProfileSkinIconImg, idTv, kickFl, kickTv, kickView,
                    mysteryHintTv, nameTv, rvUserSetWishList, tagsView, userSetWishListView, wishListCl);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
