/*
 * Inflates the invalid_avatar layout with no parent and exposes its root and the avatar ImageView.
 * The caller loads the refused picture into avatarView and places getRoot() where it is shown.
 */
package shared.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.lannenia.peanut.R;

/**
 * The body of the dialog that shows a refused avatar (layout invalid_avatar).
 */
public final class InvalidAvatarBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView avatarView;

    private InvalidAvatarBinding(@NonNull View rootView, @NonNull ImageView avatarView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InvalidAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.invalid_avatar, null, false);
        ImageView avatarView = root.findViewById(R.id.avatar_view);
        // A layout without avatar_view fails here at once, naming the field, so a binding never
        // holds a null avatarView.
        if (avatarView == null) {
            throw new NullPointerException("Missing required view with ID: avatarView");
        }
        return new InvalidAvatarBinding(root, avatarView);
    }
}
