/*
 * Binds the verification-code dialog layout. inflate inflates dialog_verification_code and passes
 * the root to bind. bind finds the close icon, content container, enter button and
 * VerificationCodeView in that order. The first absent view ends bind with a NullPointerException
 * naming it; otherwise a VerificationBinding is built with the root cast to ConstraintLayout.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.view.verify.VerificationCodeView;

public final class VerificationBinding {
    @NonNull
    public final Button enterButton;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final VerificationCodeView verificationView;

    /**
     * Takes arguments in bind's lookup order; contentLayout is a LinearLayoutCompat here, unlike
     * the ConstraintLayout found under the same content_ll ID in LiveEndBinding.
     */
    public VerificationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIcon,
            @NonNull LinearLayoutCompat contentLayout, @NonNull Button enterButton,
            @NonNull VerificationCodeView verificationView) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.enterButton = enterButton;
        this.verificationView = verificationView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params; with attachToParent true it must be non-null,
        // because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_verification_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerificationBinding bind(@NonNull View rootView) {
        // Each lookup records the name of its view first, so a failed lookup can report it.
        String missingId;
        // For example, with enter_button absent, missingId is "enterButton" when the break fires,
        // verification_code_view is never looked up, and the message ends in enterButton.
        missingId: {
            missingId = "closeIv";
            ImageView closeIcon = rootView.findViewById(R.id.close_iv);
            if (closeIcon == null) {
                break missingId;
            }

            missingId = "contentLl";
            LinearLayoutCompat contentLayout = rootView.findViewById(R.id.content_ll);
            if (contentLayout == null) {
                break missingId;
            }

            missingId = "enterButton";
            Button enterButton = rootView.findViewById(R.id.enter_button);
            if (enterButton == null) {
                break missingId;
            }

            missingId = "verificationCodeView";
            // A view with this ID but of another type throws ClassCastException on assignment
            // instead of reaching the null check.
            VerificationCodeView verificationView = rootView.findViewById(R.id.verification_code_view);
            if (verificationView == null) {
                break missingId;
            }

            return new VerificationBinding((ConstraintLayout) rootView, closeIcon, contentLayout,
                    enterButton, verificationView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
