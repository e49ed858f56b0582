package app.retrofit.transformer;

import app.retrofit.ApiException;
import cn.etouch.retrofit.response.HttpResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Passes on the backend's answers of success (status 1000) and turns any other status into an
 * ApiException (the status as code, desc as message).
 */
public class ResponseTransformer<T> implements ObservableTransformer<HttpResponse<T>, HttpResponse<T>> {

    @Override
    public ObservableSource<HttpResponse<T>> apply(Observable<HttpResponse<T>> upstream) {
        return upstream.flatMap(response -> response.isSuccess()
                ? Observable.just(response)
                : Observable.<HttpResponse<T>>error(new ApiException(String.valueOf(response.status), response.desc)));
    }
}
