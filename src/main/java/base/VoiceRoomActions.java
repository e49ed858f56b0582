package base;

import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Small view actions of the voice room's screens.
 */
public final class VoiceRoomActions {

    private VoiceRoomActions() {
    }

    /**
     * Rounds the view's corners by radius px: its background becomes a rounded rectangle of the
     * colour colorRes, and what it draws (its children too) is clipped to that shape.
     */
    public static void applyRoundCorner(View view, final int radius, @ColorRes int colorRes) {
        if (view == null) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radius);
        background.setColor(ContextCompat.getColor(view.getContext(), colorRes));
        view.setBackground(background);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
