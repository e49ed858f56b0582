package app.makefriend.contract

import app.base.mvp.view.PresenterView
import f.q.a.d.a

interface CommonView : PresenterView<a> {

    /**
     * The payload is untyped and may be null, so each caller casts it itself.
     */
    fun showResult(params: Any?)
}
