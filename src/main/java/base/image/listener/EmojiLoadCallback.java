package base.image.listener;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Told when an animated sticker's GIF has loaded and is about to play.
 */
public interface EmojiLoadCallback {
    void onGifReady(GifDrawable gifDrawable);
}
