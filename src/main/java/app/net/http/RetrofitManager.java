package app.net.http;

import app.common.http.request.ApiRequestBuilder;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit instance that Retrofit services of the app are created from: the app's base URL
 * (ApiRequestBuilder's, read at each call, so a changed setting takes effect), Gson answers and
 * RxJava2 Observables.
 */
public final class RetrofitManager {

    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private Retrofit retrofit;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public synchronized Retrofit getRetrofit() {
        String baseUrl = ApiRequestBuilder.getInstance().getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
