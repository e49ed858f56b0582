package app.common.image;

/**
 * Thumbnail addresses of images on the image server.
 */
public final class UrlThumbnail {

    private UrlThumbnail() {
    }

    /**
     * The address of url's image at widthPx wide; "" for no url. The image server of this build
     * (the backend stand-in) keeps one size of each image, so that address is url itself.
     */
    public static String getNewUrl(String url, int widthPx) {
        return url == null ? "" : url;
    }
}
