package lib.common.im.util;

import app.common.http.request.ApiRequestBuilder;
import cn.lannenia.peanut.R;

/**
 * Where the relative image paths of IM extensions are served: the backend's base URL.
 */
public final class ImageUrlUtil {

    private ImageUrlUtil() {
    }

    public static String getBaseUrl() {
        return ApiRequestBuilder.getInstance().getBaseUrl();
    }

    /**
     * The url of an image's thumbnail: a relative path is resolved against the base URL, a full
     * url stays as it is (the server serves each image at one size; ResUtil.formatImageUrl); null
     * gives "".
     */
    public static String getThumbnailUrl(String url) {
        return lib.app.main.util.ResUtil.formatImageUrl(url);
    }

    /** The drawable shown while an image loads, and when it fails. */
    public static int getDefaultPlaceholder() {
        return R.color.color_image_placeholder;
    }
}
