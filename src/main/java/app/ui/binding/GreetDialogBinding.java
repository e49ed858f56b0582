/*
 * Maps the greet_dialog layout onto a ConstraintLayout root, a close image, a content LinearLayout
 * and two text views found under greet_send_message_txt and greet_switch_send_operator_txt. A
 * binding comes from inflate followed by bind, or from bind alone for an existing view. bind
 * checks five children by ID, including a title text under greet_title_txt, and throws
 * NullPointerException naming the first one missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

public final class GreetDialogBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeImage;

    /**
     * Typed as LinearLayout; if the view at greet_content_parent_ll is another class, the generic
     * findViewById result fails with ClassCastException when it is assigned in bind.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView sendMessageText;

    @NonNull
    public final TextView switchSendOperatorText;

    public GreetDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImage,
            @NonNull LinearLayout contentLayout, @NonNull TextView sendMessageText,
            @NonNull TextView switchSendOperatorText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.contentLayout = contentLayout;
        this.sendMessageText = sendMessageText;
        this.switchSendOperatorText = switchSendOperatorText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static GreetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GreetDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; the parent only lends layout params, and addView attaches the
        // root when attachToParent is true.
        View root = inflater.inflate(R.layout.greet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is close, content, send, switch, title. If greet_send_message_txt and
     * greet_title_txt are both absent, the message ends in greetSendMessageTxt.
     */
    @NonNull
    public static GreetDialogBinding bind(@NonNull View rootView) {
        // Each lookup records the view's name so a missing view can be reported.
        int id;
        String missingId;
        missingId: {
            id = R.id.greet_close_img;
            missingId = "greetCloseImg";
            ImageView closeImage = rootView.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.greet_content_parent_ll;
            missingId = "greetContentParentLl";
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.greet_send_message_txt;
            missingId = "greetSendMessageTxt";
            TextView sendMessageText = rootView.findViewById(id);
            if (sendMessageText == null) {
                break missingId;
            }

            id = R.id.greet_switch_send_operator_txt;
            missingId = "greetSwitchSendOperatorTxt";
            TextView switchSendOperatorText = rootView.findViewById(id);
            if (switchSendOperatorText == null) {
                break missingId;
            }

            id = R.id.greet_title_txt;
            missingId = "greetTitleTxt";
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // All five lookups succeeded, but a root that is not a ConstraintLayout still fails
            // here with ClassCastException.
            return new GreetDialogBinding((ConstraintLayout) rootView, closeImage, contentLayout,
                    sendMessageText, switchSendOperatorText, titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
