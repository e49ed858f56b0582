package app.network.http.transform;

import app.net.http.transform.ResponseTransformer;
import cn.etouch.retrofit.response.HttpResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Maps the backend's envelope to its data as ResponseTransformer does: the data of a successful
 * answer, an ApiError with the status and desc for an error status, ApiError NETWORK when no
 * answer came.
 */
public class HttpResponseMapper<T> implements ObservableTransformer<HttpResponse<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {
        return upstream.compose(new ResponseTransformer<T>());
    }
}
