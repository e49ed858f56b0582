/*
 * Gathers eleven location fields into a parameter map, adds the common params, and sends it to
 * ApiConfigure.USER_LOCATION through the shared ApiRequestBuilder. The reply and any failure are
 * ignored.
 */
package app.base.main.user;

import java.util.Map;

import app.api.ApiConfigure;
import app.common.ResponseCallback;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.main.api.RequestParams;
import cn.lannenia.peanut.MainApplication;

/**
 * Tells the server where the signed-in user was located.
 */
public final class UserInfoReporter {

    /**
     * Only the static report is used, so there are no instances.
     */
    private UserInfoReporter() {
    }

    /**
     * Sent once and not retried; the answer is not needed.
     */
    public static void report(String city, String cityLevelId, String district, String cityId, String lat, String lon,
                              String address, String adcode, String cityCode, String province, String country) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("city", city);
        builder.put("city_level_id", cityLevelId);
        builder.put("district", district);
        builder.put("city_id", cityId);
        builder.put("lat", lat);
        builder.put("lon", lon);
        builder.put("address", address);
        builder.put("adcode", adcode);
        builder.put("city_code", cityCode);
        builder.put("province", province);
        builder.put("country", country);
        // The common params are built from the application context, so report needs no activity
        // and can run from any caller.
        Map<String, Object> params = builder.build(MainApplication.getAppContext());
        // The Object parser accepts whatever the server answers. The empty ResponseCallback
        // subclass drops both success and error.
        ApiRequestBuilder.getInstance().request(ApiConfigure.USER_LOCATION, params,
                new ClassTypeParser<>(Object.class), new ResponseCallback<Object>() {
                });
    }
}
