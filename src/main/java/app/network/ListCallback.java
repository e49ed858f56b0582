package app.network;

import common.net.error.ApiError;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the outcome of one request on the main thread: onStart before it is sent, then
 * onSuccess with the data (null when the answer carries none) or onError with the server's
 * message and status code, then onComplete and onFinish either way. onCancel when the request is
 * dropped before its answer; onSkip when it is not sent at all. Every method does nothing unless overridden.
 * Subscribed to a request (after HttpResponseMapper) it is its Observer and the Disposable that
 * cancels it: onStart, onSuccess with each item, onFail with the server's message and status (as
 * text) or onNetError when no answer came, onComplete; onCancel when disposed before the end.
 */
public abstract class ListCallback<T> implements Observer<T>, Disposable {

    private Disposable upstream;
    private boolean disposed;

    public void onStart() {
    }

    public void onSuccess(T data) {
    }

    /** The request failed: the server's message and status (as text); by default onFail. */
    public void onError(String des, String code) {
        onFail(des, code);
    }

    /** The answer carried no data; nothing by default. */
    public void onEmpty() {
    }

    public void onComplete() {
        upstream = null;
        onFinish();
    }

    public void onCancel() {
    }

    /** The request was not sent (nothing to ask for); nothing by default. */
    public void onSkip() {
    }

    public void onFinish() {
    }

    /** The server answered with an error: its message and status; nothing by default. */
    public void onFail(String des, String code) {
    }

    /** No answer came (no connection); nothing by default. */
    public void onNetError() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        upstream = d;
        if (disposed) {
            d.dispose();
            return;
        }
        onStart();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        upstream = null;
        if (e instanceof ApiError && ((ApiError) e).getCode() != ApiError.NETWORK) {
            onError(String.valueOf(e.getMessage()), String.valueOf(((ApiError) e).getCode()));
        } else {
            onNetError();
        }
        onFinish();
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        if (upstream != null && !upstream.isDisposed()) {
            upstream.dispose();
            onCancel();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
