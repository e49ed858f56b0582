/*
 * Binds the greet_voice layout: a ConstraintLayout root with an action image, a Chronometer, a
 * retry text, and two animation views placed as a left and right pair. inflate creates the tree
 * from R.layout.greet_voice and passes it to bind. bind finds six children by ID, the last being a
 * nested ConstraintLayout at greet_voice_cl, and builds the binding only once all six are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

import com.airbnb.lottie.LottieAnimationView;

public final class GreetVoiceBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView actionImage;

    /**
     * The Chronometer is only referenced; this class never starts it, stops it or sets its base.
     */
    @NonNull
    public final Chronometer chronometer;

    @NonNull
    public final TextView retryText;

    /**
     * The left and right animations are separate views with separate IDs, and nothing here keeps
     * them in step.
     */
    @NonNull
    public final LottieAnimationView leftVoiceAnimation;

    @NonNull
    public final LottieAnimationView rightVoiceAnimation;

    public GreetVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionImage,
            @NonNull Chronometer chronometer, @NonNull TextView retryText,
            @NonNull LottieAnimationView leftVoiceAnimation,
            @NonNull LottieAnimationView rightVoiceAnimation,
            @NonNull ConstraintLayout voiceLayout) {
        this.rootView = rootView;
        this.actionImage = actionImage;
        this.chronometer = chronometer;
        this.retryText = retryText;
        this.leftVoiceAnimation = leftVoiceAnimation;
        this.rightVoiceAnimation = rightVoiceAnimation;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static GreetVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GreetVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot false and attaches through addView instead, so when attachToParent
        // is false the parent only provides layout params.
        View root = inflater.inflate(R.layout.greet_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Six lookups run in a fixed order and the first null decides the message: with
     * greet_retry_txt and greet_voice_cl both missing, it ends in greetRetryTxt. A view of the
     * wrong class under one of these IDs throws ClassCastException at its assignment instead.
     */
    @NonNull
    public static GreetVoiceBinding bind(@NonNull View rootView) {
        // Each lookup records the view's name so a missing view can be reported.
        int id;
        String missingId;
        missingId: {
            id = R.id.greet_action_img;
            missingId = "greetActionImg";
            ImageView actionImage = rootView.findViewById(id);
            if (actionImage == null) {
                break missingId;
            }

            id = R.id.greet_chronometer;
            missingId = "greetChronometer";
            Chronometer chronometer = rootView.findViewById(id);
            if (chronometer == null) {
                break missingId;
            }

            id = R.id.greet_retry_txt;
            missingId = "greetRetryTxt";
            TextView retryText = rootView.findViewById(id);
            if (retryText == null) {
                break missingId;
            }

            id = R.id.greet_voice_animation_left;
            missingId = "greetVoiceAnimationLeft";
            LottieAnimationView leftVoiceAnimation = rootView.findViewById(id);
            if (leftVoiceAnimation == null) {
                break missingId;
            }

            id = R.id.greet_voice_animation_right;
            missingId = "greetVoiceAnimationRight";
            LottieAnimationView rightVoiceAnimation = rootView.findViewById(id);
            if (rightVoiceAnimation == null) {
                break missingId;
            }

            id = R.id.greet_voice_cl;
            missingId = "greetVoiceCl";
            // This nested ConstraintLayout is checked like the others, so a layout without
            // greet_voice_cl is rejected.
            ConstraintLayout voiceLayout = rootView.findViewById(id);
            if (voiceLayout == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout at the top of the tree.
            return new GreetVoiceBinding((ConstraintLayout) rootView, actionImage, chronometer,
                    retryText, leftVoiceAnimation, rightVoiceAnimation, voiceLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
