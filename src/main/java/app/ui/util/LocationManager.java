/*
 * Runs a single low-power location fix through the AMap client, stores the city, district,
 * coordinates and codes in shared public fields, and resolves them to server city records. A
 * process-wide instance comes from getInstance; callers register LocationCallback listeners and
 * then call startLocation. Each location result triggers queryCityInfo and then onLocation to
 * every listener. The server response later either fills the city ids, reports and caches them and
 * sends onCityInfo, or sends onFailure.
 */
package app.ui.util;

import android.content.Context;
import android.text.TextUtils;

import common.net.callback.ResultCallback;
import common.net.error.ApiError;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.base.data.LocationCache;
import app.core.main.api.RequestParams.RequestParamsBuilder;
import app.base.main.user.UserInfoReporter;

import cn.lannenia.peanut.bean.CityBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationManager implements AMapLocationListener {

    /**
     * Default request type; queryCityInfo adds a timestamp and gpstype only when the given type
     * equals it.
     */
    public static String defaultType = "gps";

    public AMapLocationClient locationClient;

    public AMapLocationClientOption locationOption;

    public Context context;

    public static LocationManager instance;

    /**
     * Listeners are called in registration order; one registered twice is called twice, and
     * unRegisterListener removes one entry per call.
     */
    public List<LocationCallback> listeners;

    //默认
    public String district = "", cityLevelId = "", cityId = "", latitude = "", longitude = "",
            address = "", city = "", adCode = "", cityCode = "";

    /**
     * onLocation gets the raw fix with an empty province; onCityInfo carries the server's province
     * and ids.
     */
    public interface LocationCallback {


        void onCityInfo(String city, String city_level_id, String district, String city_id, String lat, String lon, String address, String adcode, String cityCode,
                        String province);

        void onLocation(String city, String city_level_id, String district, String city_id, String lat, String lon, String address, String adcode, String cityCode,
                        String province);

        void onFailure();
    }

    /**
     * Keeps the application context, so the shared instance does not hold the caller's own
     * context.
     */
    public static LocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Builds the client immediately; no fix is requested until startLocation.
     */
    public LocationManager(Context context) {
        this.context = context;
        initClient();
    }

    /**
     * Does nothing if the client is missing; the client is configured for a single fix per start.
     */
    public void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    /**
     * Creates the client and options and registers this object as listener; it also replaces
     * listeners with an empty list, so calling it again drops every registered callback.
     */
    public final void initClient() {
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);
        // 设置是否只定位一次
        locationOption.setOnceLocation(true);
        // 设置是否强制刷新WIFI
        locationOption.setWifiActiveScan(false);
        // 设置是否允许模拟位置
        locationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        listeners = new ArrayList<>();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks a successful fix; on any other result, or null, the fields keep their
        // previous values but the query and callbacks below still run.
        if (aMapLocation != null && (aMapLocation.getErrorCode() == 0)) {
            // Stopping is wrapped so a failure there does not prevent the fields from being
            // updated.
            try {
                locationClient.stopLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }

            city = aMapLocation.getCity();
            district = aMapLocation.getDistrict();
            cityCode = aMapLocation.getCityCode();
            // Coordinates and address are only taken when a district is present; otherwise the
            // earlier ones stay.
            if (!TextUtils.isEmpty(district)) {
                longitude = String.valueOf(aMapLocation.getLongitude());
                latitude = String.valueOf(aMapLocation.getLatitude());
                address = aMapLocation.getAddress();
            }
            adCode = aMapLocation.getAdCode();
        }
        // Uses the district as search keyword with foreign set to true; onLocation below sends
        // cityId and cityLevelId as they stand, and only the server callback updates them.
        queryCityInfo(defaultType, district, latitude, longitude, adCode, true);
        for (LocationCallback locationCallback : listeners) {
            locationCallback.onLocation(city, cityLevelId, district, cityId, latitude, longitude, address, adCode, cityCode, "");
        }
    }

    public void registerListener(LocationCallback locationListener) {
        listeners.add(locationListener);
    }

    public void unRegisterListener(LocationCallback locationListener) {
        listeners.remove(locationListener);
    }

    /**
     * @param type    类型 gps 定位
     * @param keyword 关键词
     * @param lat     纬度
     * @param lon     经度
     * @param adcode  高德Id
     */
    public void queryCityInfo(String type, String keyword, final String lat, final String lon, final String adcode, final boolean shouldLocalCity) {
        // Null or empty values become empty strings and an empty type falls back to gps, but the
        // timestamp check uses the raw type, so a null type sends type=gps without t or gpstype.
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("type", TextUtils.isEmpty(type) ? defaultType : type);
        builder.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        builder.put("lat", TextUtils.isEmpty(lat) ? "" : lat);
        builder.put("lon", TextUtils.isEmpty(lon) ? "" : lon);
        builder.put("foreign", shouldLocalCity);

        // adcode is sent only when non-empty, unlike the other values, which are always present.
        if (!TextUtils.isEmpty(adcode)) {
            builder.put("adcode", adcode);
        }

        if (defaultType.equals(type)) {
            builder.put("t", "" + System.currentTimeMillis());
            builder.put("gpstype", "gd");
        }
        Map<String, Object> map = builder.build(context);

        ApiRequestBuilder.getInstance()
                .request("https://weather.example/Ecalender/api/city", map, new ClassTypeParser(List.class, CityBean.class), new ResultCallback<List<CityBean>>() {
                    @Override
                    public void onError(ApiError apiError) {
                        // Every listener gets onFailure; the stored fields stay unchanged.
                        for (LocationCallback locationCallback : listeners) {
                            locationCallback.onFailure();
                        }
                    }

                    @Override
                    public void onSuccess(List<CityBean> cityBeans) {
                        // A null or empty list sends no callback at all, neither onCityInfo nor
                        // onFailure.
                        if (cityBeans != null && cityBeans.size() > 0) {
                            // Only the first match is used, and its name replaces district.
                            CityBean cityBean = cityBeans.get(0);
                            cityId = cityBean.cityid;
                            cityLevelId = cityBean.city_level_id;
                            district = cityBean.name;
                            // Missing values are filled from their partner: city and district from
                            // each other, cityLevelId and cityId from each other. Example: cityid
                            // "" with city_level_id "101" leaves both as "101".
                            if (TextUtils.isEmpty(city)) {
                                city = district;
                            }
                            if (TextUtils.isEmpty(district)) {
                                district = city;
                            }
                            if (TextUtils.isEmpty(cityLevelId)) {
                                cityLevelId = cityId;
                            }
                            if (TextUtils.isEmpty(cityId)) {
                                cityId = cityLevelId;
                            }
                            // Reporting and caching share one try, so an exception in the report
                            // also skips the cache save, while listeners are still notified.
                            try {
                                // Passes the request's own lat, lon and adcode arguments rather
                                // than the current fields.
                                UserInfoReporter.report(city, cityLevelId, district, cityId, lat, lon, address, adcode, cityCode, cityBean.prov, "");
                                LocationCache.getInstance(context).save(cityLevelId, lat, lon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            for (LocationCallback locationCallback : listeners) {
                                locationCallback.onCityInfo(city, cityLevelId, district, cityId, lat, lon, address, adcode, cityCode, cityBean.prov);
                            }
                        }
                    }
                });
    }
}
