package app.seaturtle.presenter

import app.core.base.contract.presenter.BasePresenter
import app.seaturtle.contract.SeaTurtleMvpView

/**
 * Presenter of the home tab (HomeFragment names it; the home screen asks it for nothing of its
 * own). Holds its view until clear().
 */
class SeaTurtlePresenter(view: SeaTurtleMvpView) : BasePresenter {

    private var view: SeaTurtleMvpView? = view

    override fun clear() {
        view = null
    }
}
