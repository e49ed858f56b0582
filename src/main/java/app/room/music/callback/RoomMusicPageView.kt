/*
 * View callback bound to fragment lifecycle events that receives one page of room music, which may
 * be null.
 */
package app.room.music.callback

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.RoomMusic
import com.trello.rxlifecycle2.android.FragmentEvent

interface RoomMusicPageView : PresenterView<FragmentEvent> {
    fun onPageLoaded(page: BasePageBean<RoomMusic>?)
}
