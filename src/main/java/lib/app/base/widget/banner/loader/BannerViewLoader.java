package lib.app.base.widget.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the page view of each item of a Banner (any view, not only a picture) and fills it.
 *
 * @param <T> the page view's type
 */
public interface BannerViewLoader<T extends View> {

    T createView(Context context, Object path);

    /** Fills view with the item path; isNet: the item is an address on the network. */
    void displayView(Context context, Object path, boolean isNet, T view);
}
