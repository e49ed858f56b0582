/*
 * Fragment-bound view contract that receives one MakeFriendBean from its presenter, or an error
 * code and message.
 */
package app.makefriend.contract

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.home.makefriend.MakeFriendBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface MakeFriendInfoView : PresenterView<FragmentEvent> {

    fun showMakeFriend(bean: MakeFriendBean?)

    fun showError(code: String?, message: String?)
}
