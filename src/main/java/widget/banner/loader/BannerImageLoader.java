package widget.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and shows a page's picture in it.
 */
public interface BannerImageLoader<T extends View> {

    T createImageView(Context context);

    /**
     * @param path     the page's picture (what the banner's data holds for it)
     * @param multiple whether the banner has more than one page
     */
    void displayImage(Context context, Object path, boolean multiple, T imageView);
}
