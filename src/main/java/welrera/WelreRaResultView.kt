/*
 * Activity-scoped view contract that receives one untyped result, which may be null.
 */
package welrera

import app.base.mvp.view.PresenterView
import com.trello.rxlifecycle2.android.ActivityEvent

interface WelreRaResultView : PresenterView<ActivityEvent> {
    fun showResult(result: Any?)
}
