package app.retrofit.subscriber;

import java.io.IOException;

import app.retrofit.ApiException;
import cn.etouch.retrofit.response.HttpResponse;
import io.reactivex.observers.DisposableObserver;

/**
 * Receives one backend answer and hands it to exactly one of the hooks: onSuccess with the data,
 * onEmptyData when the answer has none, onError with the backend's code and message, onNetError
 * when the backend could not be reached.
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<HttpResponse<T>> {

    public abstract void onSuccess(T data);

    public void onEmptyData() {
    }

    public void onNetError() {
    }

    public void onError(String code, String msg) {
    }

    @Override
    public void onNext(HttpResponse<T> response) {
        if (response == null || response.data == null) {
            onEmptyData();
        } else {
            onSuccess(response.data);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onError(((ApiException) e).getCode(), e.getMessage());
        } else if (e instanceof IOException) {
            onNetError();
        } else {
            onError(null, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
