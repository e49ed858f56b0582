/*
 * Activity-bound view contract that receives a user's make-friends info, or only an error message.
 */
package app.makefriend.contract

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.UserMakeFriendsInfoBean
import com.trello.rxlifecycle2.android.ActivityEvent

interface MakeFriendView : PresenterView<ActivityEvent> {

    fun showMakeFriendsInfo(bean: UserMakeFriendsInfoBean?)

    fun showError(message: String?)
}
