package welrera

import app.base.mvp.view.PresenterView
import f.q.a.d.b_2

/**
 * Delete screen contract. onRefresh carries no data, so the view reloads its own content.
 */
interface WelreRaDeleteView : PresenterView<b_2> {
    fun onRefresh()
}
