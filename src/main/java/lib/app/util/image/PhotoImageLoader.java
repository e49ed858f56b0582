package lib.app.util.image;

import android.text.TextUtils;
import android.widget.ImageView;

import shared.media.image.ImageLoader;

/**
 * Loads the photos of a post: the thumbnail where one is given and the original is not asked for.
 */
public class PhotoImageLoader {

    /** Shows placeholder until the picture (path, or thumbPath unless original) is loaded, and on error. */
    public void loadPhoto(ImageView view, String path, int placeholder, String thumbPath, boolean original) {
        String url = original || TextUtils.isEmpty(thumbPath) ? path : thumbPath;
        ImageLoader.getInstance().displayImage(view.getContext(), view, url,
                new ImageLoader.ImageLoadOptions(placeholder, placeholder));
    }
}
