/*
 * Binds the views of the voice greeting layout. inflate inflates it without attaching it, adds it
 * to the parent when asked, and passes the root to bind. bind wraps the root, and the constructor
 * looks up the five child views by id. Callers reach the root through getRoot.
 */
package cn.lannenia.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.lannenia.peanut.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the voice greeting (view_welre_ra_send_voice_message).
 */
public final class ViewWelreRaSendVoiceMessageBinding {
    private final LinearLayout rootView;
    public final Chronometer greetChronometer;
    public final ImageView actionImage;
    public final LottieAnimationView greetVoiceAnimationLeft;
    public final LottieAnimationView greetVoiceAnimationRight;
    public final TextView greetRetryTxt;

    /**
     * The lookups are not checked, so a view whose id is absent from the layout leaves its field
     * null instead of making bind fail.
     */
    private ViewWelreRaSendVoiceMessageBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.greetChronometer = rootView.findViewById(R.id.greet_chronometer);
        this.actionImage = rootView.findViewById(R.id.action_image);
        this.greetVoiceAnimationLeft = rootView.findViewById(R.id.greet_voice_animation_left);
        this.greetVoiceAnimationRight = rootView.findViewById(R.id.greet_voice_animation_right);
        this.greetRetryTxt = rootView.findViewById(R.id.greet_retry_txt);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewWelreRaSendVoiceMessageBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from a container until the caller adds it.
        return inflate(inflater, null, false);
    }

    public static ViewWelreRaSendVoiceMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout root, not the parent, is what bind receives;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_welre_ra_send_voice_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewWelreRaSendVoiceMessageBinding bind(View view) {
        // The view must be this layout's LinearLayout root, or the cast throws ClassCastException.
        return new ViewWelreRaSendVoiceMessageBinding((LinearLayout) view);
    }
}
