package im.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.ImageLoader2;
import shared.media.image.ImageLoader;

/**
 * An icon that floats over the middle of a page for a few seconds (a gift the other side got).
 */
public class IconFloatView extends ImageView {
    public static final long SHOW_MILLIS = 3000;

    public IconFloatView(Context context) {
        super(context);
    }

    /** Shows the icon in the parent (a FrameLayout) and takes it away after SHOW_MILLIS. */
    public void show(View parent, String iconUrl) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        int size = (int) (getResources().getDisplayMetrics().density * 120);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        ((ViewGroup) parent).addView(this, params);
        ImageLoader2.getInstance().load(getContext(), this, iconUrl, new ImageLoader.ImageLoadOptions(0, 0));
        postDelayed(() -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }, SHOW_MILLIS);
    }
}
