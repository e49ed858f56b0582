package app.image.callback;

import android.graphics.drawable.Drawable;

/**
 * Receives an image that ImageLoader2 loaded without a target view.
 */
public interface ImageLoadCallback {
    void onLoaded(Drawable drawable);
}
