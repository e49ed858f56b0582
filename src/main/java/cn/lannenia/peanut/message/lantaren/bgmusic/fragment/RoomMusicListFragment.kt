/*
 * Lists a room's music in pages and lets the user preview a track or add it to the playlist. Pages
 * are requested by room id through BgMusicStockPresenter; onMusicLoaded passes each page to
 * updateData. A successful add comes back through onDeleteResult, which marks the last add-clicked
 * item as added and posts a MusicPlayEvent. Preview uses the shared BgMusicPlayer, and its
 * callbacks keep each item's playState and row in step. The player is stopped on a first-page
 * load, on pause, on a MusicStopEvent and before the stock dialog opens, and it is released in
 * onDestroyView.
 */
package cn.lannenia.peanut.message.lantaren.bgmusic.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import cn.lib.util.net.NetworkUtil
import app.ui.common.StateView
import cn.lannenia.base.adapter.DefaultViewHolder
import app.base.mvp.PresenterListFragment
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.RoomMusic
import cn.lannenia.peanut.bean.RoomMusicListBean
import event.music.MusicPlayEvent
import event.music.MusicStopEvent
import cn.lannenia.peanut.message.lantaren.bgmusic.adapter.MusicStackListAdapter
import app.lantaren.bgmusic.stock.BgMusicStockDialog
import app.lantaren.bgmusic.presenter.BgMusicStockPresenter
import app.room.music.callback.RoomMusicDetailView
import app.ui.util.BgMusicPlayer
import app.ui.util.EventBus as EventBusHelper
import app.ui.util.MusicPlayListener
import app.ui.util.showToast
import app.core.main.widget.EmptyErrorView
import com.chad.library.adapter.base.BaseQuickAdapter

class RoomMusicListFragment : PresenterListFragment<BgMusicStockPresenter, RoomMusicDetailView, RoomMusic, DefaultViewHolder>(),
    RoomMusicDetailView {

    /**
     * Set in onViewCreated; a missing "room_id" argument gives 0 rather than null. While this is
     * null, loading, adding and the stock dialog do nothing.
     */
    private var roomId: Long? = null
    /**
     * Starts at 0. onDeleteResult checks it against the data size before use.
     */
    private var lastClickedPosition = 0
    /**
     * Holds the flag from the latest loadData call so that onMusicLoaded can pass it to
     * updateData.
     */
    private var isLoadMore = false

    override fun getLayoutId(): Int = R.layout.dialog_start_voice_room_bg_music

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Undone in onDestroy. While registered, a MusicStopEvent posted from elsewhere stops the preview
        // player.
        EventBusHelper.register(this)
    }

    override fun createAdapter(): BaseQuickAdapter<RoomMusic, DefaultViewHolder> =
        MusicStackListAdapter(ArrayList())

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // When offline, every child click, including play, stops here with a toast.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showToast(getString(R.string.string_not_owner_tips))
            return
        }
        if (adapter != null) {
            when (view?.id) {
                R.id.iv_music_stack_li_status -> {
                    addMusicToPlaylist(position, adapter)
                }
                R.id.iv_music_stack_play_status -> {
                    playMusicAt(adapter, position)
                }
                R.id.tv_music_stack_del -> {
                    // Delete and "upload other" are refused in this list with a toast only.
                    showToast(getString(R.string.can_not_delete_this_music))
                }
                R.id.tv_upload_other -> {
                    showToast(getString(R.string.please_in_playlist_delete))
                }
            }
            // Records only add clicks. onDeleteResult uses it to
            // find its item. An offline tap returns earlier and leaves it unchanged.
            if (view?.id == R.id.iv_music_stack_li_status) {
                lastClickedPosition = position
            }
        }
    }

    override fun onNetworkError() {
        showToast(getString(R.string.string_not_owner_tips))
        onLoadFailed()
    }

    override fun onLoadError(msg: String?) {
        showToast(msg)
        onLoadFailed()
    }

    override fun createStateView(): StateView {
        return EmptyErrorView.createEmptyView(context, getString(R.string.no_message))
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onStopPlayerEvent(stopPlayerEvent: MusicStopEvent) {
        BgMusicPlayer.stop()
    }

    override fun getPresenterClass(): Class<BgMusicStockPresenter> {
        return BgMusicStockPresenter::class.java
    }

    override fun getViewClass(): Class<RoomMusicDetailView> {
        return RoomMusicDetailView::class.java
    }

    /**
     * Acts only on true: the item must still be inside the list, then it gets status 1, its row is
     * redrawn by payload and a MusicPlayEvent is posted. Null or false do nothing.
     */
    override fun onDeleteResult(result: Boolean?) {
        result?.let {
            if (result) {
                mAdapter?.run {
                    if (lastClickedPosition < this.data.size) {
                        showToast(getString(R.string.room_music_delete_success))
                        mAdapter.data[lastClickedPosition].status = 1
                        refreshItemWithPayload(lastClickedPosition, "BGMUSIC_MINE_SONG_ADD_STATE")
                        EventBusHelper.post(MusicPlayEvent())
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            // getLong returns 0 when the key is absent, so roomId is then 0, not null.
            this@RoomMusicListFragment.roomId = this.getLong("room_id")
        }
        requestData2()
        bindAddMusicButton(view)
    }

    override fun onPause() {
        super.onPause()
        BgMusicPlayer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onDestroyView() {
        // Released before super; onPause has already stopped playback by this point.
        BgMusicPlayer.release()
        super.onDestroyView()
    }

    fun requestData2() {
        this.reload()
    }

    override fun loadData(isLoadMore: Boolean, page: Int, isRetry: Boolean) {
        //加载第一页时停止当前播放
        if (page == 1) {
            BgMusicPlayer.stop()
        }
        // Saved before the request so that the reply in onMusicLoaded is merged in the right mode.
        this.isLoadMore = isLoadMore
        roomId?.let {
            this.presenter.getBgMusicStockList(it, page)
        }
    }

    override fun onMusicLoaded(bean: RoomMusicListBean?) {
        bean?.run {
            // has_next from the bean tells updateData whether more pages follow.
            this@RoomMusicListFragment.updateData(bean.content, isLoadMore, bean.has_next)
        } ?: let {
            this@RoomMusicListFragment.requestData()
        }
    }

    /**
     * 全网上传 绑定点击事件
     */
    fun bindAddMusicButton(view: View) {
        view.findViewById<TextView>(R.id.tv_room_webside_upload_music).setOnClickListener {
            // The outer check makes the click do nothing without a room id; the inner let only
            // writes the same value into the bundle.
            roomId?.let {
                BgMusicPlayer.stop()
                val bgMusicDialog = BgMusicStockDialog()
                val bundle = Bundle()
                roomId?.let { bundle.putLong("room_id", it) }
                bgMusicDialog.arguments = bundle
                bgMusicDialog.show(childFragmentManager, tag)
            }
        }
    }

    fun playMusicAt(adapter: BaseQuickAdapter<*, *>, position: Int) {
        //点击正在播放的歌曲时停止播放
        val data = adapter.data
        // Tapping the track whose url matches the one playing acts as a stop toggle and does not
        // restart it.
        if (position < adapter.data.size && TextUtils.equals((data[position] as RoomMusic).url, BgMusicPlayer.getPlayingUrl())) {
            BgMusicPlayer.stop()
            return
        }

        // This toast shows before the null-url check, so a track with no url still shows it.
        showToast(getString(R.string.this_music_is_trial_with_you))
        if (position < adapter.data.size) {
            (adapter.data[position] as RoomMusic).run {
                if(url==null){
                    return
                }
                // The listener keeps this item and its position. Start and resume set playState
                // true; pause, error and complete set it false, and error also shows a toast.
                BgMusicPlayer.play(
                    url, object : MusicPlayListener() {
                        override fun onPlayStart() {
                            super.onPlayStart()
                            setMusicPlayState(this@run, true, position)
                        }

                        override fun onPlayPause() {
                            super.onPlayPause()
                            setMusicPlayState(this@run, false, position)
                        }

                        override fun onPlayError() {
                            super.onPlayError()
                            setMusicPlayState(this@run, false, position)
                            showToast(getString(R.string.room_play_error))
                        }

                        override fun onPlayResume() {
                            super.onPlayResume()
                            setMusicPlayState(this@run, true, position)
                        }

                        override fun onPlayComplete() {
                            super.onPlayComplete()
                            setMusicPlayState(this@run, false, position)
                        }
                    })
            }
        }
    }

    /**
     * Changes the item in place and redraws only that row with a payload, not the whole list.
     */
    private fun setMusicPlayState(values: RoomMusic, isPlay: Boolean, position: Int) {
        values.playState = isPlay
        refreshItemWithPayload(position, "BGMUSIC_MINE_PLAYER_STATE")
    }

    fun addMusicToPlaylist(position: Int, adapter: BaseQuickAdapter<*, *>) {
        roomId?.let { roomId ->
            if (position < adapter.data.size) {
                val source = (adapter.data[position] as RoomMusic)
                // Only items with status 0 are sent. After a success, onDeleteResult sets status
                // 1, so later taps on that item send nothing.
                if (source.status == 0) {
                    presenter.addMusicToPlayListById(source.id, roomId)
                }
            }
        }
    }
}
