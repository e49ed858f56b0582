/*
 * Gives a transformer that subscribes a request on the io scheduler; where its outcome is observed
 * stays the caller's choice.
 */
package app.retrofit.transformer;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request off the main thread.
 */
public final class SchedulerTransformer {

    private SchedulerTransformer() {
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }
}
