package app.im.nim.callback;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * An IM request callback for callers that only handle the result: a failure or an exception does
 * nothing unless overridden.
 */
public abstract class RequestCallbackAdapter<T> implements RequestCallback<T> {

    @Override
    public void onSuccess(T param) {
    }

    @Override
    public void onFailed(int code) {
    }

    @Override
    public void onException(Throwable exception) {
    }
}
