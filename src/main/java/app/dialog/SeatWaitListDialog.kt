/*
 * Shows a bottom sheet that lists the users waiting for a voice seat, with one action button whose
 * role follows seatStatus: 0 offers to join the queue, 1 offers to leave it, and 2 hides the
 * button. The companion show removes any earlier instance with the same tag before adding a new
 * one. On view creation the button is styled and wired, and refresh starts requestData, which
 * pages the queue from VoiceSeatApi into the adapter. The first page also sets the header and can
 * switch seatStatus to 1.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.base.mvp.BaseListFragment
import common.net.callback.ResultCallback
import common.net.error.ApiError
import lib.core.common.span.SpannableBuilder
import app.im.ImMessageSender
import app.ui.binding.DialogWaitSeatListBinding
import app.ui.util.dpToPx
import app.core.main.account.UserSession
import app.lantaren.join.LantaRenManager
import app.lantaren.join.VoiceSeatApi
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser
import cn.lannenia.im.custom.command.LantaRenApplySeatAttachment
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.VoiceSeatWaitListWrapper
import cn.lannenia.peanut.message.lantaren.LantaRenUserListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.ArrayList

/**
 * Room and seat arguments are saved with the dialog's state, so a dialog that the system makes again
 * (with no arguments) shows the same queue.
 */
class SeatWaitListDialog(
    private var roomId: Long = 0,
    private var ownerUid: Long = 0,
    private var imRoomId: String? = null,
    private var seat: LantaRenSeat? = null,
    private var seatStatus: Int = 0
) : BaseListFragment<VoiceSeatWaitUser, DefaultViewHolder>() {

    companion object {
        fun show(roomId: Long, ownerUid: Long, imRoomId: String?, seat: LantaRenSeat?, seatStatus: Int, mFragmentManager: FragmentManager) {
            // Looks the dialog up by its class-name tag and dismisses it while allowing state
            // loss, so this also works after the host has saved its state.
            val dialog = mFragmentManager.findFragmentByTag(SeatWaitListDialog::class.java.name) as? SeatWaitListDialog
            dialog?.dismissAllowingStateLoss()

            val sharedDialog = SeatWaitListDialog(roomId, ownerUid, imRoomId, seat, seatStatus)
            // Any exception thrown by show is printed and swallowed, and then no dialog appears.
            try {
                sharedDialog.show(mFragmentManager, SeatWaitListDialog::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private lateinit var binding: DialogWaitSeatListBinding

    /**
     * The size is applied in onStart, once the dialog window exists: full width, 340dp tall,
     * pinned to the bottom.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            val params = attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = dpToPx(340)
            params?.gravity = Gravity.BOTTOM
            attributes = params
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // The remove control kicks only this row's uid through the owner's kick call, then closes
        // the sheet.
        val bean = data[position] as VoiceSeatWaitUser
        when (view.id) {
            R.id.rl_remove_wait_list -> {
                LantaRenManager.instance().kickUids(roomId, ownerUid, listOf(bean.uid))
                dismiss()
            }
        }
    }

    override fun createAdapter() = waitAdapter

    /**
     * Lazy, so createAdapter and this property share one adapter, set to the "apply" list type.
     */
    val waitAdapter: LantaRenUserListAdapter by lazy {
        LantaRenUserListAdapter().apply {
            setListType("apply")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CommonDialogStyle)
        isCancelable = true
        // On first creation the bundle is null and the constructor values stay. After the system
        // recreates the dialog, the saved values replace the defaults.
        savedInstanceState?.run {
            roomId = getLong("roomId")
            ownerUid = getLong("ownerUid")
            imRoomId = getString("imRoomId")
            seat = getSerializable("seat") as LantaRenSeat?
            seatStatus = getInt("seatStatus")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys must match those read in onCreate. The seat goes in through bundleOf and comes
        // back out through getSerializable.
        outState.putAll(bundleOf("roomId" to roomId, "ownerUid" to ownerUid, "imRoomId" to imRoomId,
            "seat" to seat, "seatStatus" to seatStatus))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogWaitSeatListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        updateActionButton()
        binding.tvAction.setOnClickListener {
            // Status 0: confirm the seat. On success, send an apply-seat custom IM message when an
            // IM room id exists, then restyle the button.
            if (seatStatus == 0) {
                seat?.let { s ->
                    LantaRenManager.instance().confirmSeatDown(s) { res ->
                        if (res) {
                            if (!imRoomId.isNullOrEmpty()) {
                                val attachment = LantaRenApplySeatAttachment()
                                ImMessageSender.sendCustomMessage(imRoomId, "", attachment, false, false, null, null)
                            }
                            updateActionButton()
                        }
                    }
                }
            } else if (seatStatus == 1) {
                // Status 1 calls removeRoomUser with the room id. In every branch the panel closes
                // right after.
                LantaRenManager.instance().removeRoomUser(roomId)
            }
            //关闭当前面板
            dismiss()
        }
        // Loads the first page, which also fills in the header.
        refresh()
    }

    private fun renderWaitList(wrapper: VoiceSeatWaitListWrapper) {
        wrapper.content?.run {
            if (isEmpty()) {
                return@run
            }
            for (it in wrapper.content!!) {
                // For example, if seatStatus is 0 and the signed-in uid is among the returned
                // users, seatStatus becomes 1 and the button switches to the cancel style.
                if (it.uid == UserSession.getUid()) {
                    seatStatus = 1
                    updateActionButton()
                }
            }
        }
        // Status 2 changes the header to applications. Any value outside 0 to 2 leaves the header
        // text as it was.
        when (seatStatus) {
            0, 1 -> {
                binding.tvTitle.text = "当前排麦："
                binding.emptyView.setEmptyText("当前暂无人排麦")
            }
            2 -> {
                binding.tvTitle.text = "上麦申请："
                binding.emptyView.setEmptyText("当前暂无人申请")
            }
        }
        // The count comes from queue_size, not from the page length. A queue_size of 7 shows "7人".
        binding.tvWaitCount.text = SpannableBuilder().run {
            append(wrapper.queue_size.toString())
            append("人")
            build()
        }
        // Null content takes the else branch and hides the empty view.
        if (wrapper.content?.isEmpty() == true) {
            binding.emptyView.showEmptyView()
        } else {
            binding.emptyView.hideEmptyView()
        }
    }

    /**
     * 0 显示申请排麦
     * 1 显示取消排麦
     * 2 隐藏申请排麦
     */
    private fun updateActionButton() {
        // Status 2 only sets the button to GONE, and nothing here makes it visible again.
        if (seatStatus == 0) {
            binding.tvAction.setBackgroundResource(R.drawable.bg_ff792f_100)
            binding.tvAction.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
            binding.tvAction.text = "申请排麦"
        } else if (seatStatus == 1) {
            binding.tvAction.setBackgroundResource(R.drawable.selector_f5f5f5_100)
            binding.tvAction.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextSub))
            binding.tvAction.text = "取消排麦"
        } else if (seatStatus == 2) {
            binding.tvAction.visibility = View.GONE
        }
    }

    override fun isPullRefreshEnabled(): Boolean {
        return false
    }

    override fun requestData(isRefresh: Boolean, page: Int, isTraceId: Boolean) {
        // Only page 1 updates the header. Every page goes to loadData, and has_next decides
        // whether more pages are requested.
        VoiceSeatApi(context!!).requestSeatWaitList(page, roomId, object : ResultCallback<VoiceSeatWaitListWrapper>() {
            override fun onSuccess(result: VoiceSeatWaitListWrapper) {
                super.onSuccess(result)
                if (page == 1) {
                    renderWaitList(result)
                }
                loadData(result.content, isRefresh, result.has_next)
            }

            override fun onError(apiError: ApiError?) {
                super.onError(apiError)
                onRequestFailed()
                // On error, a blank wrapper with queue size 0 and an empty list makes the header
                // show "0人" and the empty view appear.
                val wrapper = VoiceSeatWaitListWrapper(false, 0, "", ArrayList<VoiceSeatWaitUser>())
                renderWaitList(wrapper)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    private var cachedViews: HashMap<Int, View>? = null

    fun clearCachedViews() {
        cachedViews?.clear()
    }

}
