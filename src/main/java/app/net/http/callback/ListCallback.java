package app.net.http.callback;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import common.net.error.ApiError;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one Retrofit request after ResponseTransformer: onStart when it is sent; then
 * onSuccess with the data, onEmpty for an answer without data, or onFail with the message and the
 * status (as text); onFinish after either; onCancel (instead of onFinish) when it is disposed first.
 * The subscription of each callback is kept here, so that the callback is itself the Disposable
 * that cancels its request.
 */
public interface ListCallback<T> extends Observer<T>, Disposable {

    void onSuccess(T bean);

    void onEmpty();

    void onFail(String des, String code);

    void onCancel();

    void onStart();

    void onFinish();

    @Override
    default void onSubscribe(Disposable d) {
        Subscriptions.of(this).upstream = d;
        onStart();
    }

    @Override
    default void onNext(T t) {
        Subscriptions.of(this).received = true;
        onSuccess(t);
    }

    @Override
    default void onError(Throwable e) {
        Subscriptions.forget(this);
        if (e instanceof ApiError) {
            onFail(String.valueOf(e.getMessage()), String.valueOf(((ApiError) e).getCode()));
        } else {
            onFail(String.valueOf(e.getMessage()), String.valueOf(ApiError.NETWORK));
        }
        onFinish();
    }

    @Override
    default void onComplete() {
        boolean received = Subscriptions.of(this).received;
        Subscriptions.forget(this);
        if (!received) {
            onEmpty();
        }
        onFinish();
    }

    @Override
    default void dispose() {
        Subscriptions state = Subscriptions.remove(this);
        if (state != null && state.upstream != null && !state.upstream.isDisposed()) {
            state.upstream.dispose();
            onCancel();
        }
    }

    @Override
    default boolean isDisposed() {
        return Subscriptions.peek(this) == null;
    }

    /** The subscription of a callback while its request runs. */
    final class Subscriptions {
        private static final Map<ListCallback<?>, Subscriptions> RUNNING =
                Collections.synchronizedMap(new WeakHashMap<>());

        Disposable upstream;
        boolean received;

        static Subscriptions of(ListCallback<?> callback) {
            synchronized (RUNNING) {
                Subscriptions state = RUNNING.get(callback);
                if (state == null) {
                    state = new Subscriptions();
                    RUNNING.put(callback, state);
                }
                return state;
            }
        }

        static Subscriptions peek(ListCallback<?> callback) {
            return RUNNING.get(callback);
        }

        static Subscriptions remove(ListCallback<?> callback) {
            return RUNNING.remove(callback);
        }

        static void forget(ListCallback<?> callback) {
            RUNNING.remove(callback);
        }
    }
}
