package app.base.mvp.view;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * The view side of a presenter: the lifecycle its requests are bound to, and the states a screen
 * can show. The state hooks do nothing unless the view overrides them.
 *
 * @param <E> lifecycle event of the view (FragmentEvent or ActivityEvent)
 */
public interface PresenterView<E> {

    /**
     * The view itself, which is a LifecycleProvider (an Rx fragment or activity).
     */
    @SuppressWarnings("unchecked")
    default LifecycleProvider<E> getLifecycleProvider() {
        return (LifecycleProvider<E>) this;
    }

    default LifecycleProvider<E> getMvpView() {
        return getLifecycleProvider();
    }

    default void showEmptyState() {
    }

    default void showErrorState() {
    }

    default void showLoadingState() {
    }

    default void showEmptyView() {
    }

    default void showLoadingView() {
    }

    default void hideLoadingView() {
    }

    default void requestData() {
    }

    default void onRetry() {
    }

    default void onLoadFinished() {
    }

    /** A request failed for want of a network; nothing by default. */
    default void onNetworkError() {
    }

    /** A request was answered with an error (its message, may be null); nothing by default. */
    default void onLoadError(String msg) {
    }
}
