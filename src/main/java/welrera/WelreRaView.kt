/*
 * Fragment-scoped view contract with four display states: a note response that may be null, empty,
 * loading and error.
 */
package welrera

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.snote.WelreRaResponseBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface WelreRaView : PresenterView<FragmentEvent>{
      fun showNote(response: WelreRaResponseBean?)
      fun showEmpty()
      fun showLoading()
      fun showError()
}
