/*
 * Fragment-bound view contract for a paged feed, which the presenter answers with a page, an error
 * code and message, or an empty state.
 */
package app.makefriend.contract

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface FeedsView : PresenterView<FragmentEvent> {

    fun showFeeds(bean: BasePageBean<FeedsBean>?)

    fun showError(code: String?, message: String?)

    fun showEmpty()
}
