/*
 * Shows a non-cancelable, centered dialog when a live room ends, listing up to four other rooms
 * from a room list request. Tapping a row finishes the host activity and stores that row's room
 * id. The close icon finishes the activity without storing one. When the view is torn down after
 * the activity is destroyed, a stored non-zero id is used to enter the chosen room, so the roomId
 * field carries the choice from the click to teardown.
 */
package app.room.ended

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import app.lantaren.join.RoomEnterRequest
import app.lantaren.join.LantaRenJoiner
import app.ui.binding.LiveEndBinding
import app.ui.util.createDividerDecoration
import app.ui.util.showToast
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenFlowBean
import cn.lannenia.peanut.bean.LantaRenListBean
import cn.lannenia.peanut.message.voiceroom.adapter.LantaRenListAdapter
import common.net.callback.ResultCallback
import common.net.error.ApiError
import common.dialog.BaseDialogFragment

class LiveEndFragment : BaseDialogFragment() {

    // 0 表示未选择其他直播间
    private var roomId: Long = 0L

    /**
     * Inflated on first access; onCreateView returns its root, so the later setup calls work on
     * the same views.
     */
    private val binding by lazy {
        LiveEndBinding.inflate(layoutInflater)
    }

    /**
     * The view comes from the binding in onCreateView, so no layout id is given here.
     */
    override fun getLayoutId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not dismiss the dialog; the user leaves through the
        // close icon or a room row, and both finish the activity.
        setCancelable(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 只有选择了其他直播间且 Activity 已销毁时，才进入新房间
        activity?.let { act ->
            if (act.isDestroyed && roomId != 0L) {
                // Runs only after the activity is already destroyed, so a view teardown while the
                // activity is still alive enters no room.
                LantaRenJoiner.enterRoom(act, roomId, bundleOf("from" to "close"), null)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both calls touch binding views, so they run after onCreateView has returned the root.
        setupCloseButton()
        loadRoomList()
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(attrs)
        // Forces the dialog window to the screen center whenever its attributes change.
        attrs.gravity = Gravity.CENTER
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * 设置关闭按钮点击事件
     */
    private fun setupCloseButton() {
        binding.closeIcon.setOnClickListener {
            // Finishes without setting roomId, so onDestroyView enters no room.
            activity?.finish()
        }
    }

    /**
     * 加载其他房间列表（最多 4 个）
     */
    private fun loadRoomList() {
        // The arguments 1, 0 and "ALL" are passed as given; context!! throws if the fragment is
        // not attached at this point.
        RoomEnterRequest(context!!).requestRoomList(1, 0, "ALL", object : ResultCallback<LantaRenFlowBean>() {
            override fun onError(error: ApiError?) {
                // Errors go only to the base callback, and the list and empty views keep their
                // initial state.
                super.onError(error)
            }

            override fun onSuccess(data: LantaRenFlowBean?) {
                if (data == null) {
                    return
                }
                // Caps the list at four items. A flow of 7 rooms yields items 0 to 3, and a flow
                // of 3 passes through unchanged. subList is a view over the response list.
                val roomList = if ((data.flow?.size ?: 0) > 4) {
                    data.flow?.subList(0, 4)
                } else {
                    data.flow
                }
                // A null or empty list hides the tips text and shows the empty view.
                if (roomList.isNullOrEmpty() || roomList.size == 0) {
                    binding.tipsText.visibility = View.GONE
                    binding.endEmptyView.visibility = View.VISIBLE
                } else {
                    showRoomList(roomList)
                }
            }
        })
    }

    /**
     * 显示房间列表
     *
     * @param rooms 房间列表数据
     */
    private fun showRoomList(rooms: List<LantaRenListBean>) {
        val adapter = LantaRenListAdapter(rooms.toMutableList(), 0)
        // The activity is finished first and the room id recorded after, so the id is set before
        // the view is destroyed; the toast appears while the activity is finishing.
        adapter.setOnItemChildClickListener { _, _, position ->
            activity?.finish()
            // Rows that are not LantaRenListBean leave roomId unchanged, so closing then enters
            // no room.
            val bean = adapter.data[position] as? LantaRenListBean ?: return@setOnItemChildClickListener
            roomId = bean.voice_room_id
            showToast(getString(R.string.live_preparing))
        }
        binding.otherLiveRecycler.adapter = adapter
        // Without a context the adapter is still set, but no divider is added and the tips and
        // empty views are not switched.
        val ctx = context ?: return
        binding.otherLiveRecycler.addItemDecoration(createDividerDecoration(ctx, 10))
        binding.tipsText.visibility = View.VISIBLE
        binding.endEmptyView.visibility = View.GONE
    }

}
