package app.net.http.transform;

import cn.etouch.retrofit.response.HttpResponse;
import common.net.error.ApiError;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps the backend's envelope: the data of a successful answer is emitted (an answer without
 * data completes without an item); an error status becomes an ApiError with the status, the desc
 * and the data; a failed connection becomes an ApiError NETWORK.
 */
public class ResponseTransformer<T> implements ObservableTransformer<HttpResponse<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {
        return upstream
                .onErrorResumeNext((Throwable error) -> Observable.error(error instanceof ApiError
                        ? error : new ApiError(ApiError.NETWORK, String.valueOf(error.getMessage()))))
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ApiError(response.status, response.desc, response.data));
                    }
                    return response.data == null ? Observable.<T>empty() : Observable.just(response.data);
                });
    }
}
