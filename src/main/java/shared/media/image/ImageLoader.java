package shared.media.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import app.image.ImageLoader2;

/**
 * Image loading of the app (over Glide); ImageLoader2 does the loading with these options.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Loads url into view with the options (through ImageLoader2). */
    public void loadImageWithOptions(Context context, ImageView view, String url, ImageLoadOptions options) {
        ImageLoader2.getInstance().load(context, view, url, options);
    }


    /** Loads url into view with the options (an avatar's placeholder, ...). */
    public void displayImage(Context context, ImageView view, String url, ImageLoadOptions options) {
        ImageLoader2.getInstance().load(context, view, url, options);
    }

    /**
     * Loads url into view, with no placeholder and no error image.
     */
    public void displayImage(Context context, ImageView view, String url) {
        ImageLoader2.getInstance().load(context, view, url, ImageLoadOptions.create());
    }

    /**
     * Loads url into view with the placeholder, error image and scale type of options.
     */
    public void displayImage(Context context, ImageView view, String url, ImageOptions.Builder options) {
        ImageLoader2.getInstance().load(context, view, url, options == null ? ImageLoadOptions.create() : options.options);
    }

    /** The same as displayImage. */
    public void display(Context context, ImageView view, String url, ImageOptions.Builder options) {
        displayImage(context, view, url, options);
    }

    public void loadImage(Context context, ImageView view, String url) {
        displayImage(context, view, url);
    }

    /** Shows the drawable resource resId in view. */
    public void loadResource(Context context, ImageView view, @DrawableRes int resId) {
        ImageLoader2.getInstance().loadResource(context, view, resId, null);
    }

    /** Loads url without a view and hands the drawable to callback once loaded (not on failure). */
    public void loadDrawable(Context context, String url, ImageLoadOptions options,
            app.image.callback.ImageLoadCallback callback) {
        ImageLoader2.getInstance().loadDrawable(context, url, options, callback);
    }

    /**
     * Downloads url into Glide's disk cache and hands the file to callback on the main thread
     * (onFail when it cannot be had). The load lives as long as the view.
     */
    public static void loadFile(Context context, String url, android.view.View view,
            final app.common.ResponseCallback<java.io.File> callback) {
        com.bumptech.glide.Glide.with(view).downloadOnly().load(url)
                .into(new com.bumptech.glide.request.target.CustomTarget<java.io.File>() {
                    @Override
                    public void onResourceReady(@androidx.annotation.NonNull java.io.File resource,
                            com.bumptech.glide.request.transition.Transition<? super java.io.File> transition) {
                        callback.onSuccess(resource);
                    }

                    @Override
                    public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                        callback.onFail();
                    }

                    @Override
                    public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
                    }
                });
    }

    public static ImageLoader get() {
        return getInstance();
    }

    public static ImageLoader instance() {
        return INSTANCE;
    }

    /**
     * Loads url into view with the builder's options (see ImageLoader2.load).
     */
    public void loadImage(Context context, ImageView view, String url, ImageOptions.Builder builder) {
        app.image.ImageLoader2.getInstance().load(context, view, url, builder == null ? null : builder.options);
    }

    public void loadWithOptions(Context context, ImageView view, String url, ImageOptions.Builder builder) {
        loadImage(context, view, url, builder);
    }

    /**
     * Stops a pending load into view and takes its image away (a recycled row).
     */
    /** Stops a pending load into view; what the view shows stays. */
    public void cancel(Context context, ImageView view) {
        if (view == null) {
            return;
        }
        com.bumptech.glide.Glide.with(context != null ? context : view.getContext()).clear(view);
    }

    public void clear(Context context, ImageView view) {
        if (view == null) {
            return;
        }
        com.bumptech.glide.Glide.with(context != null ? context : view.getContext()).clear(view);
        view.setImageDrawable(null);
    }

    /**
     * How one image is shown: placeholder while loading, image on error (0 = none), scale type
     * of the target view (null = the view's own).
     */
    /** Options under the name some callers use (ImageLoader.Options(placeholder, error)). */
    public static class Options extends ImageLoadOptions {
        public Options(@DrawableRes int placeholder, @DrawableRes int error) {
            super(placeholder, error);
        }
    }

    public static class ImageLoadOptions {
        @DrawableRes
        public int placeholder;
        @DrawableRes
        public int error;
        public ImageView.ScaleType scaleType;

        public ImageLoadOptions(@DrawableRes int placeholder, @DrawableRes int error) {
            this.placeholder = placeholder;
            this.error = error;
        }

        public ImageLoadOptions(@DrawableRes int placeholder, @DrawableRes int error, ImageView.ScaleType scaleType) {
            this(placeholder, error);
            this.scaleType = scaleType;
        }

        /**
         * Options with no placeholder and no error image.
         */
        public static ImageLoadOptions create() {
            return new ImageLoadOptions(0, 0);
        }

        public ImageLoadOptions setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }

    /** Loads url into view with these options (as load). */
    public void loadWithOptions(Context context, ImageView view, String url, ImageLoadOptions options) {
        load(context, view, url, options);
    }

    /** Loads url into view with these options. */
    public void load(Context context, ImageView view, String url, ImageLoadOptions options) {
        loadImageWithOptions(context, view, url, options);
    }

    /** Loads url into view with the options of builder. */
    public void load(Context context, ImageView view, String url, ImageOptions.Builder builder) {
        loadImageWithOptions(context, view, url, builder.options);
    }

    /** Loads url into view, with no placeholder. */
    public void load(Context context, ImageView view, String url) {
        displayImage(context, view, url);
    }

    /**
     * Loads a banner's item into view: a url, or a banner (its picture); nothing else is drawn.
     */
    public void load(Context context, ImageView view, Object path) {
        if (path instanceof String) {
            load(context, view, (String) path);
        } else if (path instanceof cn.lannenia.peanut.bean.BannerBean) {
            load(context, view, ((cn.lannenia.peanut.bean.BannerBean) path).getImage());
        }
    }

    /** Loads an avatar url into view, with the default avatar as placeholder and error image. */
    public void loadAvatar(Context context, ImageView view, String url) {
        displayImage(context, view, url, lib.app.main.util.ResUtil.avatarOptions());
    }
}
