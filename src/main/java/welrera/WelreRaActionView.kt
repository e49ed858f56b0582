package welrera

import app.base.mvp.view.PresenterView
import f.q.a.d.b_2

/**
 * Screens for a small-note action implement this. The callback carries no result data.
 */
interface WelreRaActionView : PresenterView<b_2> {
    fun onAction()
}
