package app.ui.core;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Backgrounds and sizes of plain views.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /** Gives view a solid background of color with corners rounded by radiusDp (dp). */
    public static void setRoundBackground(View view, float radiusDp, int color) {
        if (view == null) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(radiusDp * view.getResources().getDisplayMetrics().density);
        view.setBackground(background);
    }

    /** Sets the width and height (px, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT) of view. */
    public static void setSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
