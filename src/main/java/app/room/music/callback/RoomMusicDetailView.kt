/*
 * View callbacks bound to fragment lifecycle events for music detail: a loaded item, a delete
 * result, and optional empty and error notices that do nothing by default.
 */
package app.room.music.callback

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.RoomMusicListBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface RoomMusicDetailView : PresenterView<FragmentEvent> {
    fun onMusicLoaded(music: RoomMusicListBean?)
    fun onDeleteResult(success: Boolean?)
    fun onEmpty() {}
    fun onErrorMessage(message: String?) {}
}
