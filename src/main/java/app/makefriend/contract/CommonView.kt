/*
 * Activity-bound view contract that receives one untyped result from its presenter.
 */
package app.makefriend.contract

import app.base.mvp.view.PresenterView
import com.trello.rxlifecycle2.android.ActivityEvent

interface CommonView : PresenterView<ActivityEvent> {

    fun showResult(params: Any?)
}
