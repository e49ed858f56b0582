package app.seaturtle.preview.contract

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.home.playground.SeaTurtleListBean
import com.trello.rxlifecycle2.android.FragmentEvent

/** The list of sea-turtle soup game cards: one page, or a failed request (message and code, when the backend gave them). */
interface SeaTurtleListView : PresenterView<FragmentEvent> {

    fun showSeaTurtleList(bean: SeaTurtleListBean?)

    fun showRequestError(msg: String? = null, reqCode: String? = null)
}
