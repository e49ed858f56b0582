package app.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import base.image.listener.EmojiLoadCallback;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.callback.ImageLoadCallback;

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

    public static ImageLoader2 instance() {
        return INSTANCE;
    }

    public static ImageLoader2 get() {
        return INSTANCE;
    }

    /** Loads url into view as it is, with no placeholder (as load). */
    public void loadSimple(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    /**
     * Loads url into view, with no placeholder.
     */
    public void load(Context context, ImageView view, String url) {
        load(context, view, url, null);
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
        RequestBuilder<Drawable> request = request(context != null ? context : view.getContext(), url, options);
        if (request == null) {
            return;
        }
        if (options != null && options.scaleType != null) {
            view.setScaleType(options.scaleType);
        }
        request.into(view);
    }

    /**
     * Loads a picture given as any path (a banner's item): a url, or a drawable resource id; other
     * paths show nothing.
     */
    public void load(Context context, ImageView view, Object path) {
        if (path instanceof Integer) {
            if (view != null) {
                view.setImageResource((Integer) path);
            }
            return;
        }
        load(context, view, path instanceof CharSequence ? path.toString() : null, null);
    }

    /** Loads url into view as load does. */
    public void loadImage(Context context, ImageView view, String url, ImageLoader.ImageLoadOptions options) {
        load(context, view, url, options);
    }

    /** Loads url into view as load does. */
    public void displayImage(Context context, ImageView view, String url, ImageLoader.ImageLoadOptions options) {
        load(context, view, url, options);
    }

    /** Loads url into view as load does, showing the drawable resource placeholder until then (and on failure). */
    public void loadImage(Context context, ImageView view, String url, int placeholder) {
        load(context, view, url, new ImageLoader.ImageLoadOptions(placeholder, placeholder));
    }

    /** Loads url into view with no placeholder. */
    public void loadImage(Context context, ImageView view, String url) {
        load(context, view, url, null);
    }

    /** Shows the drawable resource resId in view with the scale type of options (null = none). */
    public void loadResource(Context context, ImageView view, int resId, ImageLoader.ImageLoadOptions options) {
        if (view == null) {
            return;
        }
        if (options != null && options.scaleType != null) {
            view.setScaleType(options.scaleType);
        }
        Glide.with(context != null ? context : view.getContext()).load(resId).into(view);
    }

    /** Plays the GIF at url in view; callback hears when it has loaded (not on failure). */
    public void loadGif(Context context, ImageView view, String url, final EmojiLoadCallback callback) {
        if (view == null) {
            return;
        }
        Glide.with(context != null ? context : view.getContext()).asGif().load(url)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onGifReady(resource);
                        }
                        return false;
                    }
                })
                .into(view);
    }

    /** Loads a user's avatar url into view, cropped to a circle; the default avatar while none. */
    public void loadAvatar(Context context, ImageView view, String url) {
        if (view == null) {
            return;
        }
        RequestBuilder<Drawable> request = request(context != null ? context : view.getContext(), url,
                lib.app.main.util.ResUtil.avatarOptions());
        if (request != null) {
            request.circleCrop().into(view);
        }
    }

    /**
     * Loads url into view with no options.
     */
    public void display(Context context, ImageView view, String url) {
        load(context, view, url, null);
    }

    /**
     * Loads url into view with the given options, as load does.
     */
    /** As displayWithOptions. */
    public void display(Context context, ImageView view, String url, ImageLoader.ImageLoadOptions options) {
        displayWithOptions(context, view, url, options);
    }

    public void displayWithOptions(Context context, ImageView view, String url, ImageLoader.ImageLoadOptions options) {
        load(context, view, url, options);
    }

    /**
     * Loads url without a view and hands the image to callback once loaded (not on failure).
     */
    public void load(Context context, String url, ImageLoader.ImageLoadOptions options, final ImageLoadCallback callback) {
        RequestBuilder<Drawable> request = context == null ? null : request(context, url, options);
        if (request == null) {
            return;
        }
        request.into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (callback != null) {
                    callback.onLoaded(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Loads url into view as load does. */
    public void loadImageWithOptions(Context context, ImageView view, String url, ImageLoader.ImageLoadOptions options) {
        load(context, view, url, options);
    }

    /** Loads url into view as load does. */
    public void loadWithOptions(Context context, ImageView view, String url, ImageLoader.ImageLoadOptions options) {
        load(context, view, url, options);
    }

    /** Loads url without a view as load does, handing the image to callback once loaded. */
    public void loadWithOptions(Context context, String url, ImageLoader.ImageLoadOptions options, ImageLoadCallback callback) {
        load(context, url, options, callback);
    }

    /**
     * Loads url without a view and hands the drawable to callback once loaded (not on failure).
     */
    public void loadDrawable(Context context, String url, ImageLoader.ImageLoadOptions options, ImageLoadCallback callback) {
        load(context, url, options, callback);
    }

    /**
     * The Glide request with the options' placeholder and error image, or null for a finished
     * activity.
     */
    private static RequestBuilder<Drawable> request(Context ctx, String url, ImageLoader.ImageLoadOptions options) {
        if (ctx instanceof Activity && (((Activity) ctx).isFinishing() || ((Activity) ctx).isDestroyed())) {
            return null;
        }
        RequestOptions requestOptions = new RequestOptions();
        if (options != null) {
            if (options.placeholder != 0) {
                requestOptions = requestOptions.placeholder(options.placeholder);
            }
            if (options.error != 0) {
                requestOptions = requestOptions.error(options.error);
            }
        }
        return Glide.with(ctx).load(url).apply(requestOptions);
    }
}
