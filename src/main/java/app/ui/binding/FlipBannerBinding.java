/*
 * Resolves the flip_banner layout into a ConstraintLayout root, a close image and a ViewFlipper,
 * either after inflating it through inflate or from an existing view through bind. bind also
 * requires a background image under bg_iv before it builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

public final class FlipBannerBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeImage;

    /**
     * Only the reference is held; no children are added to the flipper and no flipping is started
     * here.
     */
    @NonNull
    public final ViewFlipper flipper;

    public FlipBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage,
            @NonNull ImageView closeImage, @NonNull ViewFlipper flipper) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.flipper = flipper;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FlipBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent, nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlipBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens through addView, so it is
        // skipped when attachToParent is false.
        View root = inflater.inflate(R.layout.flip_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks bg_iv, close_iv and flip in that order, so a layout lacking both close_iv and flip
     * reports closeIv.
     */
    @NonNull
    public static FlipBannerBinding bind(@NonNull View rootView) {
        // Each lookup records the view's name so a missing view can be reported.
        int id;
        String missingId;
        missingId: {
            id = R.id.bg_iv;
            missingId = "bgIv";
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.close_iv;
            missingId = "closeIv";
            ImageView closeImage = rootView.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.flip;
            missingId = "flip";
            ViewFlipper flipper = rootView.findViewById(id);
            if (flipper == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FlipBannerBinding((ConstraintLayout) rootView, backgroundImage, closeImage,
                    flipper);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
