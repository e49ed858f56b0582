package common.net.rx;

import common.net.callback.ResultCallback;
import common.net.error.ApiError;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * The three parts of a subscription (next, error, complete) that hand a request's outcome to a
 * ResultCallback.
 */
public final class CallbackConsumers<T> {
    public final Consumer<T> nextConsumer;
    public final Consumer<Throwable> errorConsumer;
    public final Action completeAction;

    public CallbackConsumers(ResultCallback<T> callback) {
        nextConsumer = callback::onSuccess;
        errorConsumer = error -> callback.onError(error instanceof ApiError ? (ApiError) error
                : new ApiError(-1, error.getMessage()));
        completeAction = () -> { };
    }
}
