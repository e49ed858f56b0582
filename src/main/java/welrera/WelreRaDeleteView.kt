/*
 * Fragment-scoped view contract with a single onRefresh callback.
 */
package welrera

import app.base.mvp.view.PresenterView
import com.trello.rxlifecycle2.android.FragmentEvent

interface WelreRaDeleteView : PresenterView<FragmentEvent> {
    fun onRefresh()
}
