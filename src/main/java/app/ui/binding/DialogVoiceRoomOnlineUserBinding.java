/*
 * Collects the online user sheet's views from its FrameLayout root into final fields. inflate
 * builds the layout detached, adds it to parent on request and passes the root to bind. bind
 * performs all six lookups first and then either names the first missing view or builds the
 * binding. The root is private and reachable only through getRoot, while the children are public
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.EmptyView;

/**
 * Typed handles to the views of the room's online users sheet (R.layout.dialog_voice_room_online_user):
 * the content area (in a FrameLayout), the title, the send-gift button, the close button, the list
 * and its empty placeholder.
 */
public final class DialogVoiceRoomOnlineUserBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View clContent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSendGift;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final EmptyView stateView;

    private DialogVoiceRoomOnlineUserBinding(@NonNull FrameLayout rootView, @NonNull View clContent,
            @NonNull TextView tvTitle, @NonNull TextView tvSendGift, @NonNull ImageView ivClose,
            @NonNull RecyclerView rvList, @NonNull EmptyView stateView) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.tvTitle = tvTitle;
        this.tvSendGift = tvSendGift;
        this.ivClose = ivClose;
        this.rvList = rvList;
        this.stateView = stateView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVoiceRoomOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's own root, which bind then searches and casts; a
        // non-null parent still provides layout params.
        View root = inflater.inflate(R.layout.dialog_voice_room_online_user, parent, false);
        // Precondition: attachToParent true requires a non-null parent, since addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; a missing one throws naming its id. */
    @NonNull
    public static DialogVoiceRoomOnlineUserBinding bind(@NonNull View rootView) {
        View clContent = rootView.findViewById(R.id.cl_content);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView tvSendGift = rootView.findViewById(R.id.tv_send_gift);
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        RecyclerView rvList = rootView.findViewById(R.id.rv_list);
        EmptyView stateView = rootView.findViewById(R.id.state_view);
        // The chain tests the views in field order and yields null only when all six are present.
        // For example, if both tv_title and iv_close are missing, missingId is tvTitle.
        String missingId = clContent == null ? "clContent" : tvTitle == null ? "tvTitle"
                : tvSendGift == null ? "tvSendGift" : ivClose == null ? "ivClose"
                : rvList == null ? "rvList" : stateView == null ? "stateView" : null;
        if (missingId != null) {
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root is not a FrameLayout.
        return new DialogVoiceRoomOnlineUserBinding((FrameLayout) rootView, clContent, tvTitle,
                tvSendGift, ivClose, rvList, stateView);
    }
}
