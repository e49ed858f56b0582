/*
 * Inflates or wraps a layout that holds two ViewStub placeholders and exposes them together with
 * its ConstraintLayout root. Both inflate overloads end in bind, so every path runs the same ID
 * checks. The stubs are handed back as found, without being inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

public final class ModeStubBinding {
    public final ConstraintLayout rootLayout;

    public final ViewStub gameModeStub;

    public final ViewStub normalModeStub;

    public ModeStubBinding(ConstraintLayout rootLayout, ViewStub gameModeStub,
            ViewStub normalModeStub) {
        this.rootLayout = rootLayout;
        this.gameModeStub = gameModeStub;
        this.normalModeStub = normalModeStub;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ModeStubBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a container and is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModeStubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach set to false so it only supplies layout params and the
        // call returns the inflated root itself; it is then added by hand. A true attachToParent
        // therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.mode_stub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModeStubBinding bind(@NonNull View rootView) {
        String missingId;
        // gameMode is checked before normalMode, so if both are absent the exception names
        // gameMode.
        ViewStub gameMode = rootView.findViewById(R.id.gameMode);
        if (gameMode != null) {
            ViewStub normalMode = rootView.findViewById(R.id.normalMode);
            if (normalMode != null) {
                // The cast to ConstraintLayout happens only after both stubs are found.
                return new ModeStubBinding((ConstraintLayout) rootView, gameMode, normalMode);
            }
            missingId = "normalMode";
        } else {
            missingId = "gameMode";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
