/*
 * Shows a room's background-music playlist, lets the anchor or a manager play, stop, pin and
 * delete songs, and keeps the title, seek bar, times and play icon in step with
 * BgMusicPlayerManager. Pages are requested through the presenter in loadData, and the
 * RoomMusicView callbacks fill the adapter and hand the same list to the manager as its playlist.
 * Player changes come back through onMessage, which is live only between onCreateView (listener
 * and EventBus registration) and onDestroyView (removal). clickedPosition is written on a row
 * click and read later by the delete and pin callbacks. skipFirstRefresh is set by a delete and
 * consumed by the next track-change message.
 */
package cn.lannenia.peanut.message.lantaren.bgmusic.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ui.common.StateView
import cn.lannenia.base.adapter.DefaultViewHolder
import app.base.mvp.PresenterListFragment
import app.im.ImMessageSender
import cn.lannenia.im.custom.command.ChatRoomMusicAttachment
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.RoomMusic
import cn.lannenia.peanut.bean.RoomMusicListBean
import cn.lannenia.peanut.databinding.FragmentBgMusicPlayListBinding
import app.dialog.MusicDialogFragment
import app.dialog.NoopDialogListener
import app.dialog.SimpleDialog
import event.music.MusicPlayEvent
import event.music.RoomMusicEvent
import app.lantaren.join.BgMusicPlayerManager
import app.lantaren.join.LantaRenManager
import app.lantaren.join.LantaRenMessageListener
import cn.lannenia.peanut.message.lantaren.bgmusic.adapter.BgMusicPlayListAdapter
import cn.lannenia.peanut.message.lantaren.bgmusic.presenter.BgMusicPlayListPresenter
import app.room.music.callback.RoomMusicView
import app.ui.util.EventBus
import cn.lannenia.peanut.util.clear.autoClear
import app.ui.util.showToast
import app.core.main.widget.EmptyErrorView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.devbrackets.android.exomedia.util.TimeFormatUtil

/**
 * Bg music play list fragment
 */
class BgMusicPlayListFragment : PresenterListFragment<BgMusicPlayListPresenter, RoomMusicView, RoomMusic, DefaultViewHolder>(), RoomMusicView, LantaRenMessageListener {

    /**
     * Filled from the "room_id" argument in onViewCreated; while it stays null, loadData requests
     * nothing.
     */
    private var roomId: Long? = null
    /**
     * From the "user_type" argument; the value 1 blocks the delete dialog even for users who pass
     * the anchor or manager check.
     */
    private var userType: Int? = null
    /**
     * Saved by loadData and read when onMusicAdded arrives later, so the response knows whether to
     * append to the list or replace it.
     */
    private var isLoadMore: Boolean = false
    /**
     * Row index recorded on a child click; onFavoriteChanged and setLoading use it after the
     * presenter answers, each checking it against the current list size first.
     */
    private var clickedPosition: Int = 0
    /**
     * Set after a delete that leaves rows while music plays; the next 100 or 200 message then
     * reads its index one lower. The play and next buttons clear it.
     */
    private var skipFirstRefresh: Boolean = false
    /**
     * Inflated lazily from layoutInflater through autoClear; onCreateView returns its root, so
     * every binding access needs that view to exist.
     */
    private val mBinding: FragmentBgMusicPlayListBinding by autoClear { FragmentBgMusicPlayListBinding.inflate(layoutInflater) }

    /**
     * 滚动到正在播放音乐
     *
     */
    fun scrollToPlayingMusic() {
        // An id of 0 is handled as nothing playing and only clears the title. A non-zero id that
        // matches no row changes nothing; the first match is scrolled to, flagged and named.
        val playingId = BgMusicPlayerManager.getPlayingId()
        if (playingId != 0L) {
            mAdapter.data.forEachIndexed { index, musicBean ->
                if (playingId == musicBean.id) {
                    recyclerView?.scrollToPosition(index)
                    markItemPlaying(index)
                    updateSongName(musicBean)
                    return
                }
            }
        } else {
            updateSongName(null)
        }
    }

    /**
     * Undoes both registrations made in onCreateView before the view goes away, so player messages
     * no longer reach a view-less fragment.
     */
    override fun onDestroyView() {
        EventBus.unregister(this)
        BgMusicPlayerManager.removeListener(this)
        super.onDestroyView()
    }

    /**
     * 标识 item playing
     *
     * @param index
     */
    fun markItemPlaying(index: Int) {
        // Out-of-range indexes are ignored. Only this row is set to playing (other rows are not
        // cleared), and the payload makes the adapter rebind just that row.
        if (index < mAdapter.data.size) {
            mAdapter.data[index].playState = true
            refreshItemWithPayload(index, "BGMUSIC_MINE_PLAYER_STATE")
        }
    }

    /**
     * 加载数据
     *
     * @param isLoadMore
     * @param page
     * @param isRetry
     */
    override fun loadData(isLoadMore: Boolean, page: Int, isRetry: Boolean) {
        // The flag must be stored before the request, since the result comes back asynchronously
        // in onMusicAdded.
        this.isLoadMore = isLoadMore
        roomId?.let { presenter.getBgMusicPlayList(it, page) }
    }

    /**
     * 当音乐变化的消息回调
     *
     * @param msg
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onMessage(msg: Message) {
        // Each code below is handled only by the UI change it triggers; any other code is ignored.
        when (msg.what) {
            500 -> {
                showToast(this, getString(R.string.hint_bad_network))
                // Zeroes the manager's stored position and duration first, so updateProgressUi
                // then draws an empty bar and the initial time text.
                updatePlayProgress(0, 0)
                updateProgressUi()
            }

            2 -> {
                msg.data?.let {
                    val total = it.getLong("total_time", 0)
                    val current = it.getLong("current_time", 0)
                    // Negative values are dropped without touching the UI.
                    if (total >= 0 && current >= 0) {
                        // Scaled to thousandths of the track: 30000 ms of 120000 ms gives 250. A
                        // total of 0 shows 0 and skips the division.
                        mBinding.exomediaControlsVideoSeek.progress = if (total == 0L) 0 else (current.toFloat() / total * 1000).toInt()
                        mBinding.controlsCurrentTime.text = TimeFormatUtil.formatMs(current)
                        mBinding.controlsEndTime.text = TimeFormatUtil.formatMs(total)
                        // Stores the values in the manager so later redraws through
                        // updateProgressUi show the same position.
                        updatePlayProgress(current, total)
                    }
                }
            }

            100, 200 -> {
                // arg1 is read as the row index of the new track.
                val currentIndex = msg.arg1
                // With the flag set, the index moves one lower and the flag is cleared, so only
                // one message is shifted: arg1 5 becomes row 4.
                var actualIndex = if (skipFirstRefresh) {
                    skipFirstRefresh = false
                    currentIndex - 1
                } else {
                    currentIndex
                }
                if (mAdapter.data.isEmpty()) return
                // Clamps into the list: an index of -1 (arg1 0 with the flag) becomes 0, and an
                // index past the end becomes the last row.
                if (actualIndex <= 0) actualIndex = 0
                if (actualIndex >= mAdapter.data.size) {
                    actualIndex = mAdapter.data.size - 1
                }
                val currentMusic = mAdapter.data[actualIndex]
                updateSongName(currentMusic)
                mAdapter.notifyDataSetChanged()
                // Only indexes above 6 are scrolled to; lower rows are left where they are.
                if (actualIndex > 6) recyclerView?.scrollToPosition(actualIndex)
                updatePlayPauseIcon()
                // Other screens learn the current track through the RoomMusicEvent posted here.
                postMusicChangeEvent(mAdapter.data[actualIndex])
            }

            300 -> {
                recyclerView?.scrollToPosition(0)
                mAdapter.notifyDataSetChanged()
            }

            400 -> {
                updatePlayPauseIcon()
                // A missing or non-Long obj gives null, so no row matches, but the list is still
                // redrawn below.
                val offMicId = msg.obj as? Long
                for (music in mAdapter.data) {
                    // Only the row whose id equals obj resets the progress and sets the title; the
                    // loop stops at the first match.
                    if (offMicId != null && offMicId == music.id) {
                        updatePlayProgress(0, 0)
                        updateSongName(music)
                        break
                    }
                }
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 更新歌曲播放进度
     *
     * @param current 当前播放时间
     * @param total 总播放时间
     */
    fun updatePlayProgress(current: Long, total: Long) {
        // Writes to the manager rather than to the views; updateProgressUi reads these values
        // back.
        BgMusicPlayerManager.setCurrentPosition(current)
        BgMusicPlayerManager.setDuration(total)
    }


    /**
     * 处理播放列表请求结果
     *
     * @param response
     */
    override fun onMusicAdded(response: RoomMusicListBean?) {
        // A null result triggers another request instead of changing the list.
        if (null == response) {
            requestData()
            return
        }
        // Taken before updateData so updateAdapterData can tell whether the list was empty before
        // this page; only then does it scroll to the playing song.
        val isEmpty = getData()?.isNullOrEmpty() ?: true
        updateData(response.content, isLoadMore, response.has_next)
        updateAdapterData(isEmpty)
    }

    /**
     * The string is shown as the failure text after the list is marked as failed.
     */
    override fun onSearchResult(response: String?) {
        onLoadFailed()
        showToast(this, response)
    }

    /**
     * 删除音乐结果
     *
     * @param isSuccess
     */
    override fun onFavoriteChanged(isSuccess: Boolean?) {
        // Only a true result removes the clicked row; false or null skips this block.
        if (isSuccess == true) {
            // Runs only on a true result; progress is reset before the row is removed.
            updatePlayProgress(0, 0)
            // 移除点击item
            var itemId = 0L
            // If the saved index is past the end, nothing is removed and itemId stays 0.
            if (clickedPosition < mAdapter.itemCount) {
                itemId = mAdapter.data[clickedPosition].id
                mAdapter.remove(clickedPosition)
            }

            // 正在播放时：列表为空则停止，删除的是当前播放音乐则播放下一首
            if (BgMusicPlayerManager.isPlaying()) {
                if (mAdapter.data.isNullOrEmpty()) {
                    BgMusicPlayerManager.stop()
                    updateSongName(null)
                } else if (mAdapter.data.size > 0) {
                    // Set whenever rows remain, whether or not the removed row was the one
                    // playing; playNext runs only when it was.
                    skipFirstRefresh = true
                    if (itemId == BgMusicPlayerManager.getPlayingId()) {
                        BgMusicPlayerManager.playNext()
                    }
                } else {
                    BgMusicPlayerManager.stop()
                    updateSongName(null)
                }
            } else {
                updateSongName(null)
            }
            // The manager's playlist is replaced with the shortened adapter list in every
            // successful case.
            BgMusicPlayerManager.setPlayList(mAdapter.data)
        }
    }

    /**
     *  置顶音乐结果
     *
     * @param isSuccess
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun setLoading(isSuccess: Boolean?) {
        // A true result moves the clicked row to the top: with clickedPosition 3, that row becomes
        // index 0 and rows 0 to 2 shift to 1 to 3.
        if (isSuccess?.equals(true) == true) {
            if (mAdapter.data.size > 0 && clickedPosition < mAdapter.data.size) {
                val tempBean: RoomMusic = mAdapter.data[clickedPosition]
                mAdapter.remove(clickedPosition)
                mAdapter.addData(0, tempBean)
                mAdapter.notifyDataSetChanged()
                recyclerView?.scrollToPosition(0)
                // The reordered list becomes the manager's playlist, so previous and next follow
                // the new order.
                BgMusicPlayerManager.setPlayList(mAdapter.data)
            }
        }
    }

    /**
     * 初始化Adapter
     *
     * @return
     */
    override fun createAdapter(): BaseQuickAdapter<RoomMusic, DefaultViewHolder> {
        // Starts empty; rows arrive through updateData in onMusicAdded.
        return BgMusicPlayListAdapter(ArrayList())
    }

    /**
     * 显示空的View
     *
     * @return
     */
    override fun createStateView(): StateView {
        return EmptyErrorView.createEmptyView(context, getString(R.string.txt_music_list_empty)
        )
    }

    /**
     * Item点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val combineInfo = LantaRenManager.getInstance().getCombineInfo()
        // Only anchors or managers may act on a row; anyone else gets a toast and nothing else
        // happens.
        if (combineInfo?.isAnchor() == true || combineInfo?.isManager() == true) {
            adapter?.let {
                // Saved before dispatching so the presenter callbacks can find the row later.
                clickedPosition = position
                when (view?.id) {
                    R.id.tv_bg_music_play_list_play_top_tag -> {
                        // The adapter arrives with star types, so the row is cast to RoomMusic to
                        // read its id.
                        presenter.getTopBgMusic((it.data[position] as RoomMusic).id)
                    }

                    R.id.bgmusic_parent_cl -> {
                        val roomMusic: RoomMusic = mAdapter.data[position]
                        handleMusicClick(roomMusic)
                    }

                    R.id.iv_play_list_bg_music_del -> {
                        showDeleteDialog(view, it, position)
                    }
                }
            }
        } else {
            showToast(this, getString(R.string.hint_admin_or_anchor_is_support))
        }
    }

    /**
     * 显示删除dialog
     *
     * @param view
     * @param adapter
     * @param position
     */
    private fun showDeleteDialog(view: View, adapter: BaseQuickAdapter<*, *>, position: Int) {
        // userType 1 is refused here even after the anchor or manager check passed.
        if (userType != null && userType == 1) {
            showToast(this, getString(R.string.hint_admin_or_anchor_is_support))
        } else {
            val dialog = SimpleDialog(view.context)
            dialog.setTitle(getString(R.string.prompt_delete_music))
            dialog.setMessageText(getString(R.string.prompt_delete_music_tips))
            dialog.setListener(object : NoopDialogListener() {
                override fun onConfirmed() {
                    super.onConfirmed()
                    // The position was captured when the dialog opened, so it is checked against
                    // the list again on confirm.
                    if (adapter.data.size > 0 && position < adapter.data.size) {
                        presenter.deleteMusicById((adapter.data[position] as RoomMusic).id)
                    }
                }
            })
            dialog.show()
        }
    }

    /**
     * 点击音乐行为
     *
     * @param music 当前点击音乐
     */
    private fun handleMusicClick(music: RoomMusic) {
        mAdapter?.let {
            // Clicking the row that is playing stops it; any other row resets the progress UI and
            // starts that song.
            if (music.id == BgMusicPlayerManager.getPlayingId()) {
                BgMusicPlayerManager.stop()
            } else {
                updateProgressUi()
                BgMusicPlayerManager.play(music)
            }
            mAdapter.notifyDataSetChanged()
            updatePlayPauseIcon()
            // The title is refreshed and the IM message sent only when the manager reports a
            // current song after the play or stop.
            BgMusicPlayerManager.getCurrentMusic()?.run {
                updateSongName(this)
                sendMusicMessage(this)
            }
        }
    }

    /**
     * 发送im信息
     *
     * @param music
     */
    private fun sendMusicMessage(music: RoomMusic) {
        postMusicChangeEvent(music)
        // Encoded as "0" while playing and "1" otherwise, the same way as the attachment built
        // below.
        val isPlaying = if (BgMusicPlayerManager.isPlaying()) "0" else "1"
        // Falls back from song_name to name to the unknown-song text.
        val songName = if (!music.song_name.isNullOrEmpty()) {
            music.song_name
        } else if (!music.name.isNullOrEmpty()) {
            music.name
        } else {
            getString(R.string.txt_unknown_song)
        }
        val singerName = if (!music.singer.isNullOrEmpty()) {
            music.singer
        } else {
            getString(R.string.txt_unknown)
        }
        val combineInfo = LantaRenManager.getInstance().getCombineInfo()
        val roomId = combineInfo?.chat_room?.nim_chat_room_id.toString()
        // Sends the song id, names and play flag as a custom attachment to the chat room from the
        // combine info.
        ImMessageSender.sendCustomMessage(roomId, "", ChatRoomMusicAttachment(music.id.toString(), songName, singerName, isPlaying), true, false, null, null)
    }


    /**
     * 发送背景音乐变化事件
     *
     * @param music
     */
    private fun postMusicChangeEvent(music: RoomMusic) {
        EventBus.post(RoomMusicEvent(music))
    }

    /**
     *更新歌曲名
     *
     * @param music 当前播放音乐
     */
    private fun updateSongName(music: RoomMusic?) {
        // A null song shows the no-music hint; otherwise the title comes from music_title_format
        // with the singer in parentheses or left out.
        mBinding.bgmusicPlaySongNameTxt.text = music?.let {
            when {
                !music.song_name.isNullOrEmpty() -> {
                    getString(R.string.music_title_format, music.song_name, if (music.singer.isNullOrEmpty()) "" else "(${music.singer})")
                }

                // In this branch the singer is also left out when equal to the unknown text.
                !music.name.isNullOrEmpty() -> {
                    val singerName = if (!music.singer.isNullOrEmpty()
                        && music.singer != getString(R.string.txt_unknown)
                    ) "(${music.singer})"
                    else ""
                    getString(R.string.music_title_format, music.name, singerName)
                }

                else -> {
                    getString(R.string.music_title_format, getString(R.string.txt_unknown_song), getString(R.string.txt_unknown))
                }
            }
        } ?: getString(R.string.hint_no_music_play)
        // The progress views and play icon are redrawn after every title change.
        updateProgressUi()
    }

    /**
     * 更新循环模式icon
     *
     * @param mode 音乐循环模式
     */
    private fun updateLoopModeIcon(mode: Int) {
        // The icon resource comes from the manager for the given mode.
        mBinding.playModeButton.setBackgroundResource(BgMusicPlayerManager.getLoopModeIcon(mode))
    }

    private fun updateAdapterData(isEmpty: Boolean) {
        // The manager's playlist is replaced with the full adapter list after every page.
        BgMusicPlayerManager.setPlayList(mAdapter.data)
        if (!mAdapter.data.isNullOrEmpty() && mAdapter.data.size > 0) {
            if (isEmpty) {
                scrollToPlayingMusic()
            }
        } else {
            updateSongName(null)
        }
    }

    /**
     * 校验当前是否可操作播放
     *
     * @return true 可操作
     */
    private fun checkLoginState(): Boolean {
        // Returns the manager's isOperable answer; when it is false, the empty-list text is shown
        // as a toast.
        return if (BgMusicPlayerManager.isOperable()) {
            true
        } else {
            showToast(this, getString(R.string.txt_music_list_empty))
            false
        }
    }

    private fun updateProgressUi() {
        // Same thousandths scaling as the progress message, read from the manager's stored values;
        // a duration of 0 shows 0.
        mBinding.exomediaControlsVideoSeek.progress = if (BgMusicPlayerManager.getDuration() > 0) {
            (BgMusicPlayerManager.getCurrentPosition().toFloat() / BgMusicPlayerManager.getDuration() * 1000).toInt()
        } else {
            0
        }
        // A playing id of 0 shows the initial time text instead of a formatted position.
        mBinding.controlsCurrentTime.text = if (BgMusicPlayerManager.getPlayingId() > 0) {
            TimeFormatUtil.formatMs(BgMusicPlayerManager.getCurrentPosition()).formatTimeOrDefault()
        } else {
            getString(R.string.txt_music_init_time)
        }
        updatePlayPauseIcon()
        mBinding.controlsEndTime.text = if (BgMusicPlayerManager.getDuration() > 0) {
            TimeFormatUtil.formatMs(BgMusicPlayerManager.getDuration()).formatTimeOrDefault()
        } else {
            getString(R.string.txt_music_init_time)
        }
    }

    /**
     * An empty or null formatted time falls back to the initial time text.
     */
    private fun String?.formatTimeOrDefault(): String {
        if (this.isNullOrEmpty()) return getString(R.string.txt_music_init_time)
        return this
    }

    private fun updatePlayPauseIcon() {
        val isPlaying = BgMusicPlayerManager.isPlaying()
        // requireView throws if the fragment has no view, so this must run only while the view
        // exists.
        requireView().findViewById<ImageView>(R.id.play_iv).setImageResource(
            if (isPlaying) R.drawable.pause_player else R.drawable.play_player
        )
    }

    override fun getPresenterClass(): Class<BgMusicPlayListPresenter> {
        return BgMusicPlayListPresenter::class.java
    }

    override fun getViewClass(): Class<RoomMusicView> {
        return RoomMusicView::class.java
    }

    /**
     * Handled as a failure: the list is marked failed and a retry-later toast is shown.
     */
    override fun onRefreshComplete() {
        onLoadFailed()
        showToast(this, getString(R.string.text_loading_failed_and_retry_later))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with the removals in onDestroyView.
        EventBus.register(this)
        BgMusicPlayerManager.addListener(this)
        return mBinding.root
    }

    /**
     * 刷新播放音乐列表
     *
     * @param refreshPlayListEvent
     */
    @com.hwangjr.rxbus.annotation.Subscribe(thread = com.hwangjr.rxbus.thread.EventThread.MAIN_THREAD)
    fun onRefreshPlayListEvent(refreshPlayListEvent: MusicPlayEvent) {
        // Any MusicPlayEvent reloads the list from the first page on the main thread.
        reload()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Bundle getters return 0 for missing keys, so roomId becomes 0 rather than null when
            // arguments exist but lack "room_id".
            roomId = it.getLong("room_id")
            userType = it.getInt("user_type")
        }
        // roomId must be set before loadInitialData, since loadData skips the request while it is
        // null.
        initPlayerControls()
        loadInitialData()
        bindClickListeners()
    }

    private fun initPlayerControls() {
        // The seek bar only displays progress; the user cannot drag it.
        mBinding.exomediaControlsVideoSeek.isEnabled = false
        updateLoopModeIcon(BgMusicPlayerManager.getLoopMode())
        updatePlayPauseIcon()
    }

    private fun loadInitialData() {
        reload()
    }

    private fun bindClickListeners() {
        mBinding.playModeButton.setOnClickListener {
            // The icon is set from the next mode before the mode is stored, so both calls return
            // the same mode.
            updateLoopModeIcon(BgMusicPlayerManager.getNextLoopMode())
            BgMusicPlayerManager.setLoopMode(BgMusicPlayerManager.getNextLoopMode())
        }

        mBinding.prevButton.setOnClickListener {
            if (checkLoginState()) BgMusicPlayerManager.playPrevious()
        }

        mBinding.playButton.setOnClickListener {
            if (checkLoginState()) {
                skipFirstRefresh = false
                BgMusicPlayerManager.run {
                    // With nothing playing, the first row is played. Otherwise the playing song is
                    // found in the manager's playlist and passed to handleMusicClick, which stops
                    // it.
                    if (getPlayingId() == 0L) {
                        if (mAdapter.data.isNotEmpty()) {
                            handleMusicClick(mAdapter.data[0])
                        }
                    } else {
                        for (music in getPlayList()) {
                            if (music.id == getPlayingId()) {
                                handleMusicClick(music)
                                break
                            }
                        }
                    }
                }
            }
        }

        mBinding.nextButton.setOnClickListener {
            if (checkLoginState()) {
                skipFirstRefresh = false
                // The previous and next buttons only call the manager; the list and title update
                // when its message returns.
                BgMusicPlayerManager.playNext()
            }
        }

        mBinding.volumeButton.setOnClickListener {
            // Opens the volume dialog under childFragmentManager, tagged with its class name.
            val dialogFragment = MusicDialogFragment()
            dialogFragment.show(childFragmentManager, MusicDialogFragment::class.java.name)
        }
    }
}
