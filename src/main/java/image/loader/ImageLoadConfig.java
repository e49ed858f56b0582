package image.loader;

import shared.media.image.ImageLoader;

/**
 * How an image is loaded: the options of ImageLoader under the name the gift rows use.
 */
public final class ImageLoadConfig {

    private ImageLoadConfig() {
    }

    public static class ImageLoadOptions extends ImageLoader.ImageLoadOptions {

        public ImageLoadOptions(int placeholder, int error) {
            super(placeholder, error);
        }
    }
}
