/*
 * Turns the register_profile layout into typed, non-null fields. inflate builds the tree with no
 * parent and hands it to bind. bind looks up each id through find and groups the back button and
 * title into the nested Header. Every field is final and set once in the private constructor, so a
 * caller gets either a complete binding or an exception. Nothing here registers listeners or keeps
 * state beyond the views.
 */
package shared.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;

/**
 * The views of the profile-completion screen (layout register_profile): its header with the back
 * button and title, the avatar with its placeholder and edit icon, gender buttons, nickname,
 * birthday, submit and the loading view.
 */
public final class RegisterProfileBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Header header;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final ImageView avatarPlaceholder;
    @NonNull
    public final View avatarEditIcon;
    @NonNull
    public final TextView randomAvatarButton;
    @NonNull
    public final TextView maleButton;
    @NonNull
    public final TextView femaleButton;
    @NonNull
    public final EditText nicknameInput;
    @NonNull
    public final TextView birthdayText;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final LoadingView loadingView;

    private RegisterProfileBinding(@NonNull View rootView, @NonNull Header header, @NonNull ImageView avatarView,
            @NonNull ImageView avatarPlaceholder, @NonNull View avatarEditIcon, @NonNull TextView randomAvatarButton,
            @NonNull TextView maleButton, @NonNull TextView femaleButton, @NonNull EditText nicknameInput,
            @NonNull TextView birthdayText, @NonNull TextView submitButton, @NonNull LoadingView loadingView) {
        this.rootView = rootView;
        this.header = header;
        this.avatarView = avatarView;
        this.avatarPlaceholder = avatarPlaceholder;
        this.avatarEditIcon = avatarEditIcon;
        this.randomAvatarButton = randomAvatarButton;
        this.maleButton = maleButton;
        this.femaleButton = femaleButton;
        this.nicknameInput = nicknameInput;
        this.birthdayText = birthdayText;
        this.submitButton = submitButton;
        this.loadingView = loadingView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RegisterProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // The tree is inflated detached, with a null parent and not attached, so the caller must
        // place getRoot() itself, for example as its screen's content.
        return bind(inflater.inflate(R.layout.register_profile, null, false));
    }

    /** Finds every view under rootView; a missing one is named in the exception. */
    @NonNull
    public static RegisterProfileBinding bind(@NonNull View rootView) {
        // Java evaluates the arguments left to right, so the Header's two views are looked up
        // first, and the first id missing from the layout is the one reported. For example, a
        // layout lacking male_button throws "Missing required view with ID: maleButton" before
        // femaleButton is checked.
        return new RegisterProfileBinding(rootView,
                new Header(find(rootView, R.id.back_button, "backButton"), find(rootView, R.id.title_text, "titleText")),
                find(rootView, R.id.avatar_view, "avatarView"),
                find(rootView, R.id.avatar_placeholder, "avatarPlaceholder"),
                find(rootView, R.id.avatar_edit_icon, "avatarEditIcon"),
                find(rootView, R.id.random_avatar_button, "randomAvatarButton"),
                find(rootView, R.id.male_button, "maleButton"),
                find(rootView, R.id.female_button, "femaleButton"),
                find(rootView, R.id.nickname_input, "nicknameInput"),
                find(rootView, R.id.birthday_text, "birthdayText"),
                find(rootView, R.id.submit_button, "submitButton"),
                find(rootView, R.id.loading_view, "loadingView"));
    }

    /**
     * The result type is inferred from the constructor parameter each call feeds. A view whose id
     * exists but whose class does not fit that parameter therefore fails with a ClassCastException
     * at the call site, not with this null check.
     */
    private static <T extends View> T find(View rootView, int id, String name) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return view;
    }

    /** The screen's header: back button and title. */
    public static final class Header {
        @NonNull
        public final ImageView backButton;
        @NonNull
        public final TextView titleText;

        /**
         * Package-private, so only bind creates it; both views come from the same root as the rest
         * of the screen.
         */
        Header(@NonNull ImageView backButton, @NonNull TextView titleText) {
            this.backButton = backButton;
            this.titleText = titleText;
        }
    }
}
