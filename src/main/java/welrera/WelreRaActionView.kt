/*
 * Fragment-scoped view contract with a single onAction callback.
 */
package welrera

import app.base.mvp.view.PresenterView
import com.trello.rxlifecycle2.android.FragmentEvent

interface WelreRaActionView : PresenterView<FragmentEvent> {
    fun onAction()
}
