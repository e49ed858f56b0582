/*
 * Search screen contract: the presenter passes only non-empty lists to showRooms and showUsers,
 * and updateFollowState takes the uid and its new followed flag.
 */
package app.lantaren.join

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.SearchUserResponse
import cn.lannenia.peanut.bean.LantaRenListBean
import com.trello.rxlifecycle2.android.ActivityEvent

interface LantaRenSearchView : PresenterView<ActivityEvent> {
    fun showUsers(data: List<SearchUserResponse>)
    fun showRooms(data: List<LantaRenListBean>)
    fun showHistory(data: MutableList<String>)
    fun updateFollowState(uid: Long,boolean: Boolean)
}
