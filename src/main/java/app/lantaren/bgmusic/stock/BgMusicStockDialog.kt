/*
 * Shows a room's stock music as a searchable, paged list in a dialog, where each track can be
 * previewed or added. Typing or the keyboard search action stores the keyword and asks the
 * presenter for a page. The presenter answers through onMusicLoaded, onEmpty or onErrorMessage.
 * Row clicks send add requests, whose outcome arrives in onDeleteResult. Previews go through the
 * shared MusicPlayer, which is stopped on each new search and in onStop, and released when the
 * view is destroyed.
 */
package app.lantaren.bgmusic.stock

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.base.mvp.PresenterFragment
import app.room.music.callback.RoomMusicDetailView
import app.ui.util.EventBus as EventPoster
import app.ui.util.MusicPlayListener
import app.ui.util.MusicPlayer
import app.ui.util.clear.AutoClearFactory
import app.ui.util.showToast
import app.lantaren.bgmusic.presenter.BgMusicStockPresenter
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.RoomMusic
import cn.lannenia.peanut.bean.RoomMusicListBean
import cn.lannenia.peanut.databinding.DialogLayoutSearchMusicStockBinding
import cn.lannenia.peanut.message.lantaren.bgmusic.adapter.MusicStackListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import event.music.MusicPlayEvent

/**
 * 搜索后的音乐列表，播放，添加(库存音乐场景)
 * 音乐库存列表对应的操作
 */
class BgMusicStockDialog : PresenterFragment<BgMusicStockPresenter, RoomMusicDetailView>(), RoomMusicDetailView {

    /**
     * Set from the "room_id" argument in onViewCreated; while it is null, loadStockList and
     * addMusicToPlayList send nothing.
     */
    private var roomId: Long? = null
    /**
     * onCreateView returns this binding's root, so the layout is inflated on first access.
     */
    private val binding: DialogLayoutSearchMusicStockBinding by AutoClearFactory {
        DialogLayoutSearchMusicStockBinding.inflate(layoutInflater)
    }

    /**
     * Last searched text; load-more reuses it so later pages query the same term.
     */
    private var keyword = ""
    /**
     * Page numbers start at 1: load-more increments it, the keyboard search action resets it to 1,
     * and a failed load-more rolls it back.
     */
    private var pageIndex = 1
    private var currentPosition = 0
    private val adapter: MusicStackListAdapter by lazy {
        MusicStackListAdapter(arrayListOf())
    }

    /**
     * Player release and listener removal happen before super, while the binding is still usable.
     */
    override fun onDestroyView() {
        MusicPlayer.release()
        binding.searchMusicEdt.setOnEditorActionListener(null)
        binding.searchMusicEdt.removeTextChangedListener(searchTextWatcher)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Restores the keyword from the field, since onStop clears it.
        keyword = binding.searchMusicEdt.text.toString()
    }

    override fun onStop() {
        super.onStop()
        keyword = ""
        MusicPlayer.stop()
    }

    override fun onEmpty() {
        showToast(getString(R.string.voice_room_no_search_music_data))
    }

    override fun onErrorMessage(message: String?) {
        // Only a failed load-more is rolled back, so the next scroll retries the same page; for
        // example, a failed page 3 sets pageIndex back to 2 and the next load-more asks for 3
        // again. A failed first page stays at 1.
        if (adapter.isLoading && pageIndex > 1) {
            pageIndex -= 1
        }
        adapter.loadMoreFail()
        binding.emptyView.visibility = View.VISIBLE
    }

    override fun getPresenterClass(): Class<BgMusicStockPresenter> {
        return BgMusicStockPresenter::class.java
    }

    override fun getViewClass(): Class<RoomMusicDetailView> {
        return RoomMusicDetailView::class.java
    }

    /**
     * Stops any preview before the list changes; the page number is left to the caller.
     */
    private fun searchKeyword(keyword: String) {
        MusicPlayer.stop()
        this.keyword = keyword
        loadStockList(keyword)
    }

    private fun loadStockList(keyword: String) {
        roomId?.let {
            presenter.getBgMusicStockList(it, pageIndex, keyword)
        }
    }

    private fun initListeners() {
        binding.searchMusicEdt.setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                // Consumes the event only for the search action; other actions, or a null view,
                // return false so default handling goes on.
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    return v?.let {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            pageIndex = 1
                            searchKeyword(keyword = it.text.toString())
                            return@let true
                        }
                        false
                    } ?: false
                }
            })

        // The watcher searches on every text change, so each keystroke sends a request.
        binding.searchMusicEdt.addTextChangedListener(searchTextWatcher)

        binding.searchMusicCancelTxt.setOnClickListener {
            dismiss()
        }

    }

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Editable is compared with a String here, so a text change always restarts at page 1
            if (!binding.searchMusicEdt.text.equals(s.toString())) {
                pageIndex = 1
            }
            searchKeyword(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }


    private fun initRecyclerView() {
        // Pull-to-refresh is off, so paging happens only through load-more on rvList.
        binding.pullRefresh.setPullRefreshEnable(false)
        binding.rvList.adapter = adapter
        adapter.setOnLoadMoreListener({
            // Advances the page and queries the stored keyword, not the field's current text.
            pageIndex += 1
            loadStockList(keyword)
        }, binding.rvList)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClicked(view, position, adapter)
            // Recorded only after an add click is handled, so onDeleteResult reads the row whose add
            // request was just sent.
            if (view.id == R.id.iv_music_stack_li_status) {
                currentPosition = position
            }
        }
    }

    /**
     * currentPosition is the last row tapped to add, written after the add request is sent. The size
     * check guards against the list having been replaced by a newer search in the meantime.
     */
    override fun onDeleteResult(result: Boolean?) {
        result?.let {
            if (it && currentPosition < adapter.data.size) {
                showToast(getString(R.string.bg_music_delete_success))
                adapter.data[currentPosition].status = 1
                adapter.notifyItemChanged(currentPosition, "BGMUSIC_MINE_SONG_ADD_STATE")
                EventPoster.post(MusicPlayEvent())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getLong gives 0 when the key is missing, so roomId is only left null when there
        // are no arguments at all.
        arguments?.let {
            roomId = it.getLong("room_id")
        }
        // The adapter and load-more listener are attached before the search listeners can trigger
        // the first request.
        initRecyclerView()
        initListeners()

    }

    override fun onConfigureWindow(params: WindowManager.LayoutParams) {
        super.onConfigureWindow(params)
        // The dialog takes five sixths of the screen height; for example, 2400 px gives 2000 px.
        params.height = (resources.displayMetrics.heightPixels * 5 / 6)
        params.windowAnimations = R.style.dialog_ad_anim
    }

    /**
     * Page 1 replaces the list and later pages append. A null result adds nothing and ends
     * load-more, because has_next is not true.
     */
    override fun onMusicLoaded(result: RoomMusicListBean?) {
        if (result != null && result.page_index == 1) {
            adapter.setNewData(result.content)
        } else {
            result?.content?.let {
                adapter.addData(it)
            }
        }
        if (result != null && result.has_next) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd(true)
        }
        // The empty view shows whenever the adapter holds no rows, even after a successful load.
        binding.emptyView.visibility = if (adapter.data == null || adapter.data.isEmpty() || adapter.data.size == 0) View.VISIBLE else View.GONE
    }


    /**
     * Like, download and play only show a toast (play also toggles a preview); only the status
     * icon sends a request.
     */
    private fun onItemChildClicked(view: View, position: Int, adapter: BaseQuickAdapter<*, *>) {
        when (view.id) {
            R.id.iv_music_stack_li_status -> {
                addMusicToPlayList(position, adapter)
            }
            R.id.iv_music_stack_play_status -> {
                showToast(getString(R.string.bg_music_play))
                togglePlay(adapter, position)
            }
            R.id.item_like -> {
                showToast(getString(R.string.voice_room_no_buy_music))
            }
            R.id.item_download -> {
                showToast(getString(R.string.voice_room_no_download_music))
            }
        }
    }

    //添加音乐到播放列表
    private fun addMusicToPlayList(position: Int, adapter: BaseQuickAdapter<*, *>) {
        roomId?.let {
            // Guards against a stale position after the list was replaced by a newer search.
            if (position >= adapter.data.size) {
                return@let
            }
            (adapter.data[position] as RoomMusic).apply {
                //未添加的音乐才可以添加
                if (status == 0) {
                    val musicId = id
                    presenter.addMusicToPlayListById(musicId, roomId!!)
                }
            }
        }
    }

    //播放列表音乐播放
    private fun togglePlay(adapter: BaseQuickAdapter<*, *>, position: Int) {
        // A row whose URL matches the one now playing acts as a stop button.
        if (position >= adapter.data.size) {
            return
        }

        val currentMusic = adapter.data[position] as RoomMusic
        if (TextUtils.equals(currentMusic.url, MusicPlayer.currentUrl)) {
            MusicPlayer.stop()
            return
        }

        // Repeats the bounds check before reading the same row again.
        if (position >= adapter.data.size) {
            return
        }

        val musicItem = adapter.data[position] as RoomMusic
        if (musicItem.url == null) {
            return
        }

        // The listener keeps this row's item and position, so each player callback refreshes only
        // that row's play icon.
        val listener = object : MusicPlayListener() {
            override fun onPlayStarted() {
                super.onPlayStarted()
                updatePlayState(musicItem, true, position)
            }

            override fun onPlayResumed() {
                super.onPlayResumed()
                updatePlayState(musicItem, true, position)
            }

            override fun onPlayPaused() {
                super.onPlayPaused()
                updatePlayState(musicItem, false, position)
            }

            override fun onPlayError() {
                super.onPlayError()
                updatePlayState(musicItem, false, position)
                showToast(getString(R.string.voice_room_play_failed))

            }

            override fun onPlayStopped() {
                super.onPlayStopped()
                updatePlayState(musicItem, false, position)
            }
        }
        // MusicPlayer is shared, so starting a new preview is left to it; stopping the old one
        // goes through its listener.
        MusicPlayer.play(musicItem.url, listener)
    }


    private fun updatePlayState(music: RoomMusic, playing: Boolean, position: Int) {
        // The state is stored on the model first, so the partial rebind triggered by the payload
        // reads the new value.
        music.playState = playing
        adapter.notifyItemChanged(position, "BGMUSIC_MINE_PLAYER_STATE")
    }

    override fun getDialogMode(): Int = 0

    override fun getThemeResId(): Int {
        return R.style.Curtain
    }


}
