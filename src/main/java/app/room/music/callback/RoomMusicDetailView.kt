package app.room.music.callback

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.RoomMusicListBean
import f.q.a.d.b_2

/**
 * Callbacks for one music item; failures arrive as onDeleteResult(false) or onErrorMessage.
 */
interface RoomMusicDetailView : PresenterView<b_2> {
    fun onMusicLoaded(music: RoomMusicListBean?)
    fun onDeleteResult(success: Boolean?)
    fun onEmpty()
    fun onErrorMessage(message: String?)
}
