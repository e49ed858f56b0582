/*
 * Binds a LinearLayout root from popup_chat_message and its five children into public final
 * fields. inflate builds the layout detached, attaches it on request, then calls bind. bind tries
 * each child in turn and stops at the first absent one. The public constructor lets a binding also
 * be built from views the caller already holds.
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
 * Views of the pinned text message bubble (ChatMessagePopup): sender avatar, name, age and level
 * icon, and the text.
 */
public final class GiftPopupBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nickNameText;

    @NonNull
    public final TextView ageText;

    @NonNull
    public final ImageView levelImage;

    @NonNull
    public final TextView messageText;

    public GiftPopupBinding(@NonNull LinearLayout root, @NonNull ImageView avatarImage, @NonNull TextView nickNameText, @NonNull TextView ageText, @NonNull ImageView levelImage, @NonNull TextView messageText) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.nickNameText = nickNameText;
        this.ageText = ageText;
        this.levelImage = levelImage;
        this.messageText = messageText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static GiftPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the bubble's own root rather than parent, so
        // bind searches and casts the right view.
        View root = inflater.inflate(R.layout.popup_chat_message, parent, false);
        // Precondition: attachToParent true requires a non-null parent, since addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view; the first one missing is named in the NullPointerException. */
    @NonNull
    public static GiftPopupBinding bind(@NonNull View rootView) {
        String missingId;
        missingId: {
            // missingId is set before each lookup so that a break leaves it naming the view just
            // tried. For example, if age_text is absent, missingId already holds ageText when the
            // labeled block is left, and level_image and message_text are never looked up.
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
            missingId = "ageText";
            TextView ageText = rootView.findViewById(R.id.age_text);
            if (ageText == null) {
                break missingId;
            }
            missingId = "levelImage";
            ImageView levelImage = rootView.findViewById(R.id.level_image);
            if (levelImage == null) {
                break missingId;
            }
            missingId = "messageText";
            TextView messageText = rootView.findViewById(R.id.message_text);
            if (messageText == null) {
                break missingId;
            }
            // Reached only when all five views were found; the LinearLayout cast throws
            // ClassCastException for any other root.
            return new GiftPopupBinding((LinearLayout) rootView, avatarImage, nickNameText, ageText, levelImage, messageText);
        }
        // Only a break reaches this line, and each break follows an assignment to missingId, so
        // the message always names a view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
