package app.core.base.contract.presenter;

/**
 * Presenter of an MVP screen. The screen calls clear() when its view goes away.
 */
public interface BasePresenter {

    /**
     * Releases what the presenter holds (requests, listeners, the view).
     */
    void clear();
}
