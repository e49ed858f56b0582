/*
 * Shows a sticker's static icon again when its Lottie animation ends; only the icon view given at
 * construction is kept.
 */
package chat.message.emoji;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import okhttp3.Callback;

/**
 * Ends a sticker's Lottie play: the static icon is shown again.
 */
public class LottieFinishListener extends AnimatorListenerAdapter {
    private final ImageView iconImage;

    public LottieFinishListener(Callback download, ImageView iconImage) {
        this.iconImage = iconImage;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Called when the animation ends, cancelled ones included.
        iconImage.setVisibility(View.VISIBLE);
    }
}
