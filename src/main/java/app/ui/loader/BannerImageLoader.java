package app.ui.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Makes and fills the picture views of a {@link cn.lannenia.base.view.banner.Banner}: one view
 * per item, then the item (its path) drawn into it.
 *
 * @param <T> the picture view's type
 */
public interface BannerImageLoader<T extends ImageView> {

    /** Draws one item into its view; isAuto tells that the banner turns by itself. */
    void displayImage(Context context, Object path, boolean isAuto, T imageView);

    T createImageView(Context context);
}
