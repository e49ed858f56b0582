package app.net.http.transform;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Scheduler transformers of Retrofit Observables.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /** The request runs on the io scheduler and its outcome is observed on the main thread. */
    public static <T> ObservableTransformer<T, T> applyObservableAsync() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
