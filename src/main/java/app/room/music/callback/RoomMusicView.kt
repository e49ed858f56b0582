/*
 * View callbacks bound to fragment lifecycle events for loading state, added music, favorite
 * changes, a string search result and refresh completion.
 */
package app.room.music.callback

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.RoomMusicListBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface RoomMusicView : PresenterView<FragmentEvent> {
    fun setLoading(loading: Boolean?)
    fun onMusicAdded(music: RoomMusicListBean?)
    fun onFavoriteChanged(favorite: Boolean?)
    fun onSearchResult(results: String?)
    fun onRefreshComplete()
}
