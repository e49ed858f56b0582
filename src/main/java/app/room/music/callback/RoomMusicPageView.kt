package app.room.music.callback

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.RoomMusic
import f.q.a.d.b_2

/**
 * Delivers one page of room music; the page itself may be null.
 */
interface RoomMusicPageView : PresenterView<b_2> {
    fun onPageLoaded(page: BasePageBean<RoomMusic>?)
}
