/*
 * Binds the game_content layout to final typed fields: back, help and two button images, a content
 * FrameLayout, two text views and a top guide view. inflate creates the tree and passes it to
 * bind. bind resolves eleven ids in a fixed order and stops at the first absent one, naming it in
 * a NullPointerException. Only when all are found is the binding built around the root
 * ConstraintLayout. bind can also be called alone on a tree that was inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

public final class GameContentBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final ImageView buttonLarge;

    @NonNull
    public final ImageView buttonLittle;

    @NonNull
    public final FrameLayout gameContentFl;

    @NonNull
    public final TextView gamePeopleCountTv;

    @NonNull
    public final TextView gameTipEditTv;

    @NonNull
    public final ImageView helpIv;

    @NonNull
    public final View topGuide;

    /**
     * Only copies references and does no lookup or checking, so the views are consistent only as
     * far as the caller keeps them from one tree. bind is the path that ensures this.
     */
    public GameContentBinding(
            @NonNull ConstraintLayout root, @NonNull ImageView backIv, @NonNull ImageView bgCardIv,
            @NonNull ImageView buttonLarge, @NonNull ImageView buttonLittle, @NonNull Space endSpace,
            @NonNull FrameLayout gameContentFl, @NonNull TextView gamePeopleCountTv,
            @NonNull TextView gameTipEditTv, @NonNull ImageView helpIv,
            @NonNull Space startSpace, @NonNull View topGuide) {
        this.root = root;
        this.backIv = backIv;
        this.buttonLarge = buttonLarge;
        this.buttonLittle = buttonLittle;
        this.gameContentFl = gameContentFl;
        this.gamePeopleCountTv = gamePeopleCountTv;
        this.gameTipEditTv = gameTipEditTv;
        this.helpIv = helpIv;
        this.topGuide = topGuide;

    }

    @NonNull
    public ConstraintLayout getRoot() {
		return root;
	}

    @NonNull
    public static GameContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the layout root; when true, attachToParent needs a
        // non-null parent for addView below.
        View root = inflater.inflate(R.layout.game_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameContentBinding bind(@NonNull View rootView) {
        String missingId;
        // Each lookup first overwrites missingId, and a break jumps past the return to the throw
        // with that name. For example, if back_iv exists but bg_card_iv does not, the message ends
        // in "bgCardIv".
        missingId: {
            missingId = "backIv";
            ImageView backIv = rootView.findViewById(R.id.back_iv);
            if (backIv == null) {
                break missingId;
            }

            missingId = "bgCardIv";
            // bg_card_iv is required as well, and its absence ends binding here like any other id.
            // The same holds for end_space and start_space.
            ImageView bgCardIv = rootView.findViewById(R.id.bg_card_iv);
            if (bgCardIv == null) {
                break missingId;
            }

            missingId = "buttonLarge";
            ImageView buttonLarge = rootView.findViewById(R.id.buttonLarge);
            if (buttonLarge == null) {
                break missingId;
            }

            missingId = "buttonLittle";
            ImageView buttonLittle = rootView.findViewById(R.id.buttonLittle);
            if (buttonLittle == null) {
                break missingId;
            }

            missingId = "endSpace";
            Space endSpace = rootView.findViewById(R.id.end_space);
            if (endSpace == null) {
                break missingId;
            }

            missingId = "gameContentFl";
            FrameLayout gameContentFl = rootView.findViewById(R.id.game_content_fl);
            if (gameContentFl == null) {
                break missingId;
            }

            missingId = "gamePeopleCountTv";
            TextView gamePeopleCountTv = rootView.findViewById(R.id.game_people_count_tv);
            if (gamePeopleCountTv == null) {
                break missingId;
            }

            missingId = "gameTipEditTv";
            TextView gameTipEditTv = rootView.findViewById(R.id.game_tip_edit_tv);
            if (gameTipEditTv == null) {
                break missingId;
            }

            missingId = "helpIv";
            ImageView helpIv = rootView.findViewById(R.id.help_iv);
            if (helpIv == null) {
                break missingId;
            }

            missingId = "startSpace";
            Space startSpace = rootView.findViewById(R.id.start_space);
            if (startSpace == null) {
                break missingId;
            }

            missingId = "topGuide";
            // Typed as plain View, so an element of any view class with id top_guide satisfies
            // this lookup.
            View topGuide = rootView.findViewById(R.id.top_guide);
            if (topGuide == null) {
                break missingId;
            }

            // The cast runs only after all eleven lookups succeed. A root that is not a
            // ConstraintLayout then throws ClassCastException.
            return new GameContentBinding((ConstraintLayout) rootView, backIv, bgCardIv, buttonLarge,
                    buttonLittle, endSpace, gameContentFl, gamePeopleCountTv, gameTipEditTv, helpIv,
                    startSpace, topGuide);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
