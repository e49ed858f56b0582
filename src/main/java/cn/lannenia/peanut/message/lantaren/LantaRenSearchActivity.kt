/*
 * Drives a search screen with a keyword box, a wrapping list of past searches, a one-column user
 * list and a two-column room grid. Keywords come from the keyboard's search action or from tapping
 * a history entry, and both go to the presenter's postSearch. The presenter answers through the
 * view callbacks: showHistory, showRooms, showUsers, showEmptyView and updateFollowState. Each
 * callback swaps which section is visible and loads data into the matching adapter. Taps on list
 * items come back through onItemChildClick, which follows or unfollows users, opens profiles or
 * enters rooms.
 */
package cn.lannenia.peanut.message.lantaren

import cn.lannenia.peanut.R
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.NoopDialogListener
import app.dialog.SimpleDialog
import deeplink.route.RouteNavigator
import app.ui.binding.SearchHistoryBinding
import app.ui.util.showConfirmDialog
import app.lantaren.join.LantaRenJoiner
import app.lantaren.join.LantaRenSearchPresenter
import app.lantaren.join.LantaRenSearchView
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.SearchUserResponse
import cn.lannenia.peanut.bean.LantaRenListBean
import cn.lannenia.peanut.dialog.BaseDialog
import cn.lannenia.peanut.message.adapter.SearchHistoryAdapter
import cn.lannenia.peanut.message.voiceroom.adapter.SearchUserAdapter
import cn.lannenia.peanut.message.voiceroom.adapter.LantaRenListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import app.core.common.toast.ToastUtil
import app.common.track.EventTracker

class LantaRenSearchActivity :
    MVPBaseActivity<LantaRenSearchPresenter, LantaRenSearchView>(),
    LantaRenSearchView,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The adapters are built on first access, which happens in initViews, and the later view
     * callbacks reuse the same instances.
     */
    private val historyAdapter by lazy { SearchHistoryAdapter() }
    private val roomAdapter by lazy { LantaRenListAdapter(ArrayList<LantaRenListBean>(), 0) }
    private val userAdapter by lazy { SearchUserAdapter() }

    /**
     * Set in onCreate before initViews runs, so any use of binding before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SearchHistoryBinding

    override fun getPresenterClass(): Class<LantaRenSearchPresenter> {
        return LantaRenSearchPresenter::class.java
    }

    override fun getViewClass(): Class<LantaRenSearchView> {
        return LantaRenSearchView::class.java
    }

    /**
     * The order matters: the binding must exist before initViews uses it, and history is requested
     * only after the adapters are attached, so showHistory has somewhere to put its data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        presenter.getHistory()
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.search_status_bar
    }

    /**
     * The presenter is cleared before the superclass tears the activity down.
     */
    override fun onDestroy() {
        presenter.clear()
        super.onDestroy()
    }

    private fun initViews() {
        val layoutManager =
            FlexboxLayoutManager(this)
        layoutManager.setFlexDirection(0)
        layoutManager.setFlexWrap(1)
        binding.historyRv.layoutManager = layoutManager
        binding.historyRv.clipToPadding = false
        binding.historyRv.adapter = historyAdapter
        // A tapped history entry reuses its stored text as the keyword without trimming it or
        // checking it again.
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            presenter?.postSearch(adapter.data[position] as String)
        }
        binding.userRv.layoutManager =
            LinearLayoutManager(this)
        // The header is inflated with a null parent, so it is only created here and is added to
        // the list by the adapter.
        userAdapter.setHeaderView(
            layoutInflater.inflate(
                R.layout.search_user_header,
                null
            )
        )
        binding.userRv.adapter = userAdapter
        // The user list and the room grid share this activity as their child-click listener, and
        // onItemChildClick tells them apart by adapter type.
        userAdapter.onItemChildClickListener = this
        binding.roomRv.layoutManager =
            GridLayoutManager(this, 2)
        binding.roomRv.adapter = roomAdapter
        roomAdapter.onItemChildClickListener = this
        // Only the IME search action is consumed, by returning true; any other action returns
        // false so the default handling still applies.
        binding.searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming means input such as "  cat " is searched as "cat", and input made only
                // of spaces counts as blank and shows the empty-keyword toast.
                val keyWord = binding.searchEt.text?.toString()?.trim()
                if (keyWord.isNullOrBlank()) {
                    ToastUtil.showToast(getString(R.string.search_keyword_empty))
                } else {
                    binding.historyGroup.visibility = View.GONE
                    presenter?.postSearch(keyWord)
                    EventTracker.trackSearch(applicationContext, keyWord)
                }
                return@setOnEditorActionListener true
            }
            false
        }
        binding.cancelTv.setOnClickListener { finish() }
        // The confirmation dialog cannot be dismissed by tapping outside it. The history is
        // cleared and its section hidden only after the user confirms.
        binding.delIv.setOnClickListener {
            val dialog: BaseDialog =
                SimpleDialog(this@LantaRenSearchActivity, object : NoopDialogListener() {
                    override fun onConfirmed() {
                        presenter.clearHistory()
                        binding.historyGroup.visibility = View.GONE
                    }

                    override fun onCancel() {}
                })
            dialog.setTitleText(getString(R.string.search_history_clear_title))
            dialog.setMessageText(getString(R.string.search_history_clear_tips))
            dialog.setMessageCentered(true)
            dialog.setConfirmText(getString(R.string.search_history_clear))
            dialog.setCancelableFlag(false)
            dialog.display()
        }
    }

    override fun showHistory(history: MutableList<String>) {
        binding.historyGroup.visibility = View.VISIBLE
        history.reversed()
        historyAdapter.setNewData(history)
    }

    /**
     * Hides the empty view and history and shows the room grid, but leaves the user list's
     * visibility unchanged.
     */
    override fun showRooms(response: List<LantaRenListBean>) {
        binding.emptyView.hide()
        binding.historyGroup.visibility = View.GONE
        binding.roomRv.visibility = View.VISIBLE
        roomAdapter.setNewData(response)
    }

    override fun showUsers(response: List<SearchUserResponse>) {
        binding.emptyView.hide()
        binding.historyGroup.visibility = View.GONE
        binding.userRv.visibility = View.VISIBLE
        userAdapter.setNewData(response)
    }

    /**
     * Stops at the first user whose uid matches and refreshes the whole list. If no user matches,
     * nothing changes; if several match, only the first is updated.
     */
    override fun updateFollowState(uid: Long, follow: Boolean) {
        for (bean in userAdapter.data) {
            if (bean.uid == uid) {
                bean.collect_status = follow
                userAdapter.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Hides every result section, so no earlier results stay visible behind the empty view.
     */
    override fun showEmptyView() {
        binding.historyGroup.visibility = View.GONE
        binding.userRv.visibility = View.GONE
        binding.roomRv.visibility = View.GONE
        binding.emptyView.show()
    }

    /**
     * Picks the handler by adapter type first and then by the id of the tapped child view. The
     * position is read from that same adapter, so the cast matches its item type.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (adapter) {
            is SearchUserAdapter -> {
                val user = adapter.getItem(position) as SearchUserResponse
                when (view.id) {
                    R.id.tv_follow_btn -> {
                        if (user.collect_status) {
                            showConfirmDialog(this@LantaRenSearchActivity, object : NoopDialogListener() {
                                override fun onCancel() {
                                    presenter.unFollow(user.uid)
                                }
                            })
                        } else {
                            presenter.follow(user.uid)
                        }
                    }

                    // Tapping an avatar opens that user's profile using their uid.
                    R.id.iv_avatar -> {
                        RouteNavigator.openUserInfo(user.uid)
                    }

                    else -> {
                        //NOOP
                    }
                }
            }

            is LantaRenListAdapter -> {
                val room = adapter.getItem(position) as LantaRenListBean
                when (view.id) {
                    // Tapping a room's root view enters that room by its voice_room_id, with
                    // arguments built from "home".
                    R.id.voice_room_root_view -> {
                        LantaRenJoiner.enterRoom(this, room.voice_room_id, LantaRenJoiner.buildRoomArgs("home")) {

                        }
                    }

                    else -> {
                        //NOOP
                    }
                }
            }

            else -> {
                //NOOP
            }
        }
    }
}
