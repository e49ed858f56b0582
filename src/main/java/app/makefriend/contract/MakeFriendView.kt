package app.makefriend.contract

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.UserMakeFriendsInfoBean
import f.q.a.d.a

interface MakeFriendView : PresenterView<a> {

    /**
     * Pushes the make-friends info to the screen; failures carry a message and no code.
     */
    fun showMakeFriendsInfo(bean: UserMakeFriendsInfoBean)

    fun showError(message: String)
}
