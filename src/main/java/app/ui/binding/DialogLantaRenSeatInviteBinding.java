/*
 * Binds the seat invitation dialog's ConstraintLayout root and its four child views into one
 * object of final fields. inflate creates the layout detached, attaches it on request and hands
 * the root to bind. bind walks the children in a fixed order and either returns a complete binding
 * or throws, so callers never see a partly filled one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

/**
 * Typed handles to the views of the seat invitation dialog (layout 2131493013): the inviter's
 * avatar, the message, and the confirm and cancel buttons.
 */
public final class DialogLantaRenSeatInviteBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatarIv;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView confirmBtn;

    @NonNull
    public final TextView cancelBtn;

    /**
     * Public, so a binding can also be built from views found elsewhere; the constructor itself
     * does no checks.
     */
    public DialogLantaRenSeatInviteBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView avatarIv, @NonNull TextView tvMessage,
            @NonNull TextView confirmBtn, @NonNull TextView cancelBtn) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.tvMessage = tvMessage;
        this.confirmBtn = confirmBtn;
        this.cancelBtn = cancelBtn;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLantaRenSeatInviteBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no container layout params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLantaRenSeatInviteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's own root, so bind works on the dialog view
        // rather than on parent.
        View root = inflater.inflate(R.layout.dialog_lanta_ren_seat_invite, parent, false);
        // Precondition: attachToParent true requires a non-null parent, because addView is called
        // on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; a missing one throws naming its id. A root that is not a
     * ConstraintLayout throws ClassCastException.
     */
    @NonNull
    public static DialogLantaRenSeatInviteBinding bind(@NonNull View rootView) {
        // Each lookup runs only after the previous one succeeded, in the order avatar, message,
        // confirm, cancel. For example, with tv_message and cancel_btn both absent, missingId
        // becomes tvMessage and cancel_btn is never looked up.
        String missingId;
        ImageView avatarIv = rootView.findViewById(R.id.avatar_iv);
        if (avatarIv == null) {
            missingId = "avatarIv";
        } else {
            TextView tvMessage = rootView.findViewById(R.id.tv_message);
            if (tvMessage == null) {
                missingId = "tvMessage";
            } else {
                TextView confirmBtn = rootView.findViewById(R.id.confirm_btn);
                if (confirmBtn == null) {
                    missingId = "confirmBtn";
                } else {
                    TextView cancelBtn = rootView.findViewById(R.id.cancel_btn);
                    if (cancelBtn != null) {
                        return new DialogLantaRenSeatInviteBinding((ConstraintLayout) rootView,
                                avatarIv, tvMessage, confirmBtn, cancelBtn);
                    }
                    missingId = "cancelBtn";
                }
            }
        }
        // Every path that reaches this throw has set missingId, since the only other way out is
        // the return inside the innermost branch.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
