/*
 * Presenter that does nothing; clear() has no state to release.
 */
package app.lantaren.base

import app.core.base.contract.presenter.BasePresenter

/**
 * 空实现的 Presenter
 */
class NoOpLantaRenPresenter : BasePresenter {
    override fun clear() {}
}
