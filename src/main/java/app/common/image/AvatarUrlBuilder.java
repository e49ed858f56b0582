package app.common.image;

/**
 * Addresses of avatars at the size they are shown.
 */
public final class AvatarUrlBuilder {

    private AvatarUrlBuilder() {
    }

    /** The address of the avatar url at sizePx wide ("" for no url). */
    public static String build(String url, int sizePx) {
        return UrlThumbnail.getNewUrl(url, sizePx);
    }
}
