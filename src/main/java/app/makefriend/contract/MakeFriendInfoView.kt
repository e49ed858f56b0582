package app.makefriend.contract

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.home.makefriend.MakeFriendBean
import f.q.a.d.b_2

interface MakeFriendInfoView : PresenterView<b_2> {

    /**
     * Delivers one make-friend record; errors report both a code and a message.
     */
    fun showMakeFriend(bean: MakeFriendBean)

    fun showError(code: String, message: String)
}
