package app.common.http.request;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.base.request.RequestHelper;
import app.common.ResponseCallback;
import okhttp3.OkHttpClient;

/**
 * Makes the app's requests (ApiRequest) against the backend, whose base URL is a setting: the
 * system property {@value #BASE_URL_PROPERTY}, read at each request, on this machine by default.
 * Paths are relative to it (ApiConfigure); a full URL is used as it is.
 */
public final class ApiRequestBuilder {

    public static final String BASE_URL_PROPERTY = "peanut.api.base_url";
    public static final String DEFAULT_BASE_URL = "http://localhost:8086/";

    private static final ApiRequestBuilder INSTANCE = new ApiRequestBuilder();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();

    private ApiRequestBuilder() {
    }

    public static ApiRequestBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * A GET of path with params.
     */
    public <T> ApiRequest<T> buildRequest(String path, Map<String, Object> params, ClassTypeParser<T> parser) {
        return get(path, params, parser);
    }

    public <T> ApiRequest<T> get(String path, Map<String, Object> params, ClassTypeParser<T> parser) {
        return get(path, null, params, parser);
    }

    public <T> ApiRequest<T> get(String path, Map<String, String> headers, Map<String, Object> params,
                                 ClassTypeParser<T> parser) {
        return new ApiRequest<>("GET", path, headers, params, null, parser);
    }

    /** The builder, as getInstance(). */
    public static ApiRequestBuilder instance() {
        return getInstance();
    }

    /** A GET of path with params, as get. */
    public <T> ApiRequest<T> request(String path, Map<String, Object> params, ClassTypeParser<T> parser) {
        return get(path, params, parser);
    }

    /** The builder, as getInstance(). */
    public static ApiRequestBuilder builder() {
        return getInstance();
    }

    /** A POST without body to path, with params in the query. */
    public <T> ApiRequest<T> post(String path, Map<String, Object> params, ClassTypeParser<T> parser) {
        return post(path, "", params, parser);
    }

    /**
     * A POST of body (JSON text; empty for none) to path, with params in the query.
     */
    public <T> ApiRequest<T> post(String path, String body, Map<String, Object> params, ClassTypeParser<T> parser) {
        return new ApiRequest<>("POST", path, null, params, body, parser);
    }

    /** A POST of a JSON body (text) to path, with params in the query, as post does. */
    public <T> ApiRequest<T> postJson(String path, String json, Map<String, Object> params, ClassTypeParser<T> parser) {
        return post(path, json, params, parser);
    }

    /** A PUT of body (JSON text) to path, with params in the query. */
    public <T> ApiRequest<T> put(String path, String body, Map<String, Object> params, ClassTypeParser<T> parser) {
        return new ApiRequest<>("PUT", path, null, params, body, parser);
    }

    /**
     * Sends a GET of path (or of a whole URL) with params at once; the answer reaches callback on
     * the main thread.
     */
    public <T> void request(String path, Map<String, Object> params, ClassTypeParser<T> parser,
                            ResponseCallback<T> callback) {
        RequestHelper.execute(null, get(path, params, parser), callback);
    }

    /**
     * Sends a POST of body (JSON text; empty for none) to path with params at once; the answer
     * reaches callback on the main thread.
     */
    public <T> void request(String path, String body, Map<String, Object> params, ClassTypeParser<T> parser,
                            ResponseCallback<T> callback) {
        RequestHelper.execute(null, post(path, body, params, parser), callback);
    }

    /**
     * A POST of body to path as an Observable: it runs off the main thread when subscribed and gives
     * the data (or the ApiError) on the main thread.
     */
    public <T> io.reactivex.Observable<T> requestObservable(String path, String body, Map<String, Object> params,
                                                             ClassTypeParser<T> parser) {
        ApiRequest<T> request = post(path, body, params, parser);
        return io.reactivex.Observable.fromCallable(request::execute)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            return DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    OkHttpClient client() {
        return client;
    }

    Gson gson() {
        return gson;
    }
}
