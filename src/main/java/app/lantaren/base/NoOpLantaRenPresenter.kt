package app.lantaren.base

import app.ui.common.mvp.presenter.BasePresenter

/**
 * 空实现的 Presenter
 */
class NoOpLantaRenPresenter : BasePresenter {
    /**
     * Nothing is held, so there is nothing to release.
     */
    override fun clear() {}
}
