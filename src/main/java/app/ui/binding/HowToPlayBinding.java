/*
 * Resolves the how_to_play layout, a ConstraintLayout holding a close image and three text views,
 * into a binding whose public fields are the root, the close image and the text under
 * how_to_play_iknow_txt. Fresh inflation goes through inflate, which always ends in bind, and bind
 * can also be given a view that is already inflated.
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

public final class HowToPlayBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final TextView iKnowText;

    public HowToPlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImage,
            @NonNull TextView hintText, @NonNull TextView iKnowText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.iKnowText = iKnowText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static HowToPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HowToPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; the parent only lends layout params, and addView attaches the
        // root only when attachToParent is true.
        View root = inflater.inflate(R.layout.how_to_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the close, hint, iknow and title IDs in that order. A layout missing only the title
     * throws with howToPlayTitleTxt after the other three lookups succeed.
     */
    @NonNull
    public static HowToPlayBinding bind(@NonNull View rootView) {
        // Each lookup records the view's name so a missing view can be reported.
        int id;
        String missingId;
        missingId: {
            id = R.id.how_to_play_close_img;
            missingId = "howToPlayCloseImg";
            ImageView closeImage = rootView.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.how_to_play_hint_txt;
            missingId = "howToPlayHintTxt";
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.how_to_play_iknow_txt;
            missingId = "howToPlayIknowTxt";
            TextView iKnowText = rootView.findViewById(id);
            if (iKnowText == null) {
                break missingId;
            }

            id = R.id.how_to_play_title_txt;
            missingId = "howToPlayTitleTxt";
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The cast fails with ClassCastException for a root that is not a ConstraintLayout.
            return new HowToPlayBinding((ConstraintLayout) rootView, closeImage, hintText,
                    iKnowText, titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
