/*
 * Binds the verify_result layout: a title bar include, three text views and a result image inside
 * a root ConstraintLayout. inflate creates the tree and calls bind. bind finds each id in turn,
 * turns the title bar include into a TitleBarHolder, and throws a NullPointerException naming the
 * first id it cannot find. The constructor stores the views as given.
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

import app.ui.titlebar.TitleBarHolder;
import cn.lannenia.peanut.R;

public final class VerifyResultBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * This is not a view: it is the holder that TitleBarHolder.bind builds from the include's root
     * view.
     */
    @NonNull
    public final TitleBarHolder includeTitleBar;

    @NonNull
    public final TextView playVerifyText;

    @NonNull
    public final TextView verifyHintText;

    @NonNull
    public final TextView verifyResultHintText;

    /**
     * Comes from verifyResultIv, and the field keeps the id's name.
     */
    @NonNull
    public final ImageView verifyResultIv;

    public VerifyResultBinding(@NonNull ConstraintLayout root, @NonNull TitleBarHolder includeTitleBar,
            @NonNull TextView playVerifyTv, @NonNull TextView verifyHintTv, @NonNull TextView verifyResultHintTv,
            @NonNull ImageView verifyResultIv) {
        this.root = root;
        this.includeTitleBar = includeTitleBar;
        this.playVerifyText = playVerifyTv;
        this.verifyHintText = verifyHintTv;
        this.verifyResultHintText = verifyResultHintTv;
        this.verifyResultIv = verifyResultIv;

    }

    @NonNull
    public ConstraintLayout getRoot() {
		return root;
	}

    @NonNull
    public static VerifyResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerifyResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the layout root that bind casts. Attaching below requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.verify_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerifyResultBinding bind(@NonNull View rootView) {
        String missingId;
        missingId: {
            missingId = "includeTitleBar";
            // The include is first found as a plain View, so its absence is reported here as
            // "includeTitleBar" before any holder is made.
            View includeTitleBarEl = rootView.findViewById(R.id.includeTitleBar);
            if (includeTitleBarEl == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so the holder exists even if a later id is
            // missing and bind throws. Any exception from this call propagates out of bind
            // unchanged.
            TitleBarHolder includeTitleBar = TitleBarHolder.bind(includeTitleBarEl);

            // For example, if the include is found but playVerifyTv is not, the message ends in
            // "playVerifyTv".
            missingId = "playVerifyTv";
            TextView playVerifyTv = rootView.findViewById(R.id.playVerifyTv);
            if (playVerifyTv == null) {
                break missingId;
            }

            missingId = "verifyHintTv";
            TextView verifyHintTv = rootView.findViewById(R.id.verifyHintTv);
            if (verifyHintTv == null) {
                break missingId;
            }

            missingId = "verifyResultHintTv";
            TextView verifyResultHintTv = rootView.findViewById(R.id.verifyResultHintTv);
            if (verifyResultHintTv == null) {
                break missingId;
            }

            missingId = "verifyResultIv";
            ImageView verifyResultIv = rootView.findViewById(R.id.verifyResultIv);
            if (verifyResultIv == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all five lookups succeed, and it
            // throws for any other root type.
            return new VerifyResultBinding((ConstraintLayout) rootView, includeTitleBar, playVerifyTv,
                    verifyHintTv, verifyResultHintTv, verifyResultIv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
