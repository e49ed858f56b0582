package app.base.request;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;

import app.common.ResponseCallback;
import app.common.http.request.ApiRequest;
import app.core.main.account.UserSession;
import common.net.error.ApiError;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs requests off the main thread and delivers each outcome to its callback on the main thread.
 * With a lifecycle provider, an outcome that arrives after the provider's lifecycle has ended is
 * dropped. An answer saying the session expired (ApiError.SESSION_EXPIRED) is also reported to
 * UserSession, which tells the app to log in again.
 */
public class RequestHelper {

    /**
     * The context that the common params of this helper's requests are built from
     * (RequestParams.RequestParamsBuilder.build).
     */
    protected final Context commonParams;
    private final LifecycleProvider<?> lifecycleProvider;

    public RequestHelper(Context context) {
        this(context, null);
    }

    /** Requests bound to lifecycleProvider, their common params built from the application. */
    public RequestHelper(LifecycleProvider<?> lifecycleProvider) {
        this(cn.lannenia.peanut.MainApplication.getInstance(), lifecycleProvider);
    }

    public RequestHelper(Context context, LifecycleProvider<?> lifecycleProvider) {
        this.commonParams = context;
        this.lifecycleProvider = lifecycleProvider;
    }

    public <T> void request(ApiRequest<T> request, ResponseCallback<T> callback) {
        execute(lifecycleProvider, request, callback);
    }

    /** Runs request bound to this helper's lifecycle provider, as request. */
    public <T> void execute(ApiRequest<T> request, ResponseCallback<T> callback) {
        request(request, callback);
    }

    /** Runs request bound to lifecycleProvider, as execute. */
    public static <T> void request(LifecycleProvider<?> lifecycleProvider, ApiRequest<T> request,
                                   ResponseCallback<T> callback) {
        execute(lifecycleProvider, request, callback);
    }

    /**
     * Runs request bound to lifecycleProvider (none when null) and delivers to callback.
     */
    public static <T> void execute(LifecycleProvider<?> lifecycleProvider, ApiRequest<T> request,
                                   ResponseCallback<T> callback) {
        Observable<Outcome<T>> outcome = Observable.fromCallable(() -> Outcome.of(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (lifecycleProvider != null) {
            outcome = outcome.compose(lifecycleProvider.<Outcome<T>>bindToLifecycle());
        }
        outcome.subscribe(result -> result.deliver(callback));
    }

    /**
     * The data or the error of one request: Rx carries no null, and the error goes to the callback,
     * not to the stream.
     */
    private static final class Outcome<T> {
        private final T data;
        private final ApiError error;

        private Outcome(T data, ApiError error) {
            this.data = data;
            this.error = error;
        }

        static <T> Outcome<T> of(ApiRequest<T> request) {
            try {
                return new Outcome<>(request.execute(), null);
            } catch (ApiError e) {
                return new Outcome<>(null, e);
            }
        }

        void deliver(ResponseCallback<T> callback) {
            if (error != null && error.getCode() == ApiError.SESSION_EXPIRED) {
                UserSession.notifySessionExpired();
            }
            if (callback == null) {
                return;
            }
            if (error == null) {
                callback.onSuccess(data);
            } else {
                callback.onError(error);
            }
        }
    }
}
