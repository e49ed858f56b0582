package welrera

import app.base.mvp.view.PresenterView
import f.q.a.d.a

/**
 * The result arrives untyped and may be null, so implementers must check and cast it.
 */
interface WelreRaResultView : PresenterView<a> {
    fun showResult(result: Any?)
}
