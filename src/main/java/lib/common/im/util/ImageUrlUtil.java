package lib.common.im.util;

import app.common.http.request.ApiRequestBuilder;

/**
 * Where the relative image paths of IM extensions are served: the backend's base URL.
 */
public final class ImageUrlUtil {

    private ImageUrlUtil() {
    }

    public static String getBaseUrl() {
        return ApiRequestBuilder.getInstance().getBaseUrl();
    }
}
