package app.seaturtle.preview.contract

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.TurtleBean
import com.trello.rxlifecycle2.android.FragmentEvent

/** The preview of one sea-turtle soup game: its card, or a failed request (message and code, when the backend gave them). */
interface TurtleListView : PresenterView<FragmentEvent> {

    fun showTurtle(model: TurtleBean?)

    fun showRequestError(msg: String? = null, reqCode: String? = null)
}
