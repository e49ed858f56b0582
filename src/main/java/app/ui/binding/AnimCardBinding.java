/*
 * Turns an already inflated card layout into typed view references through the static bind method,
 * which looks up four children by ID in a fixed order and throws if any is absent. The avatar
 * image and the description and name text views end up in public final fields, set once by the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.R;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimCardBinding {
    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView nameText;

    public AnimCardBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animLottie,
            @NonNull RoundedImageView avatarImage, @NonNull TextView descText,
            @NonNull TextView nameText) {
        this.avatarImage = avatarImage;
        this.descText = descText;
        this.nameText = nameText;
    }

    /**
     * The first absent view in lookup order decides the message: with both avatar_iv and name_tv
     * missing, it ends in avatarIv. The root itself is cast to ConstraintLayout, so a root of
     * another type throws ClassCastException instead.
     */
    @NonNull
    public static AnimCardBinding bind(@NonNull View rootView) {
        // Each lookup records the view's name so a missing view can be reported.
        int id;
        String missingId;
        missingId: {
            id = R.id.anim_lottie;
            missingId = "animLottie";
            LottieAnimationView animLottie = rootView.findViewById(id);
            if (animLottie == null) {
                break missingId;
            }

            id = R.id.avatar_iv;
            missingId = "avatarIv";
            RoundedImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.desc_tv;
            missingId = "descTv";
            TextView descText = rootView.findViewById(id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.name_tv;
            missingId = "nameTv";
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            return new AnimCardBinding((ConstraintLayout) rootView, animLottie, avatarImage,
                    descText, nameText);
        }
        // Reached only through a break, so missingId names the view whose lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
