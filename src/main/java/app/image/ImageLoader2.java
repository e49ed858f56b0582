package app.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

import shared.media.image.ImageLoader;

/**
 * Loads images by URL into views through Glide.
 */
public final class ImageLoader2 {
    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    /**
     * Loads url into view with the placeholder, error image and scale type of options (null =
     * none). Nothing happens for a null view or a finished activity; an empty url shows the
     * placeholder.
     */
    public void load(Context context, ImageView view, String url, ImageLoader.ImageLoadOptions options) {
        if (view == null) {
            return;
        }
        Context ctx = context != null ? context : view.getContext();
        if (ctx instanceof Activity && (((Activity) ctx).isFinishing() || ((Activity) ctx).isDestroyed())) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        if (options != null) {
            if (options.placeholder != 0) {
                requestOptions = requestOptions.placeholder(options.placeholder);
            }
            if (options.error != 0) {
                requestOptions = requestOptions.error(options.error);
            }
            if (options.scaleType != null) {
                view.setScaleType(options.scaleType);
            }
        }
        RequestBuilder<Drawable> request = Glide.with(ctx).load(url).apply(requestOptions);
        request.into(view);
    }
}
