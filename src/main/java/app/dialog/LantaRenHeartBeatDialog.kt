/*
 * Shows a full-width bottom dialog that lists seats in a four-column grid and lets the user turn a
 * room's heart rate display on or off or clear the values of chosen seats. onViewCreated reads the
 * room info, wires the two buttons and calls refresh, which reaches requestData and loads the
 * seats from LantaRenManager. Seats can be toggled only while the display is on. Each server call
 * passes the returned dynamic data to handleDynamicData with chatRoomId and then dismisses the
 * dialog. The info object is shared state: it is read on setup, flipped by the on/off callbacks
 * and saved across recreation.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.mvp.BaseListFragment
import app.core.common.toast.ToastUtil
import app.ui.binding.LantaRenHeartBeatBinding
import app.lantaren.join.LantaRenManager
import androidx.fragment.app.FragmentManager
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenCombineInfo
import cn.lannenia.peanut.message.voiceroom.adapter.LantaRenSeatSelectAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * The room's info is saved with the dialog's state, so a dialog that the system makes again (with no
 * arguments, and so with no fragment manager, which only show() uses) shows the same panel.
 */
class LantaRenHeartBeatDialog(
    private var info: LantaRenCombineInfo? = null,
    private val fragmentManager: FragmentManager? = null,
) :
    BaseListFragment<LantaRenSeat, DefaultViewHolder>() {

    /**
     * Set in onViewCreated from the restored or passed info, 0 when info or its chat room is
     * missing, and sent with every dynamic data update.
     */
    private var chatRoomId: Long = 0

    companion object {

        /**
         * Any dialog already showing under the class-name tag is dismissed first, so a second call
         * replaces the panel instead of stacking another one on top.
         */
        fun show(info: LantaRenCombineInfo?, fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(LantaRenHeartBeatDialog::class.java.name) as? LantaRenHeartBeatDialog)?.dismiss()
            LantaRenHeartBeatDialog(info, fragmentManager).show()

        }
    }


    fun show() {
        // The tag here is the one the companion show looks up; fragmentManager is set only when
        // the dialog is built through that companion method.
        show(fragmentManager!!, LantaRenHeartBeatDialog::class.java.name)
    }

    // Full-width dialog anchored to the bottom of the screen
    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            val params = attributes
            params?.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params?.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            params?.gravity = Gravity.BOTTOM
            // Assigning the params back is what makes the window apply the new size and gravity.
            attributes = params
        }

    }


    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?, view: View, position: Int,
    ) {
        super.onItemChildClick(adapter, view, position)
        // The position indexes data directly, so the first grid cell is a seat like any other.
        val seat = data[position]
        when (view.id) {
            R.id.iv_prohibited_speaking, R.id.iv_avatar -> {
                // Seats can only be selected while the heart rate display is on
                if (info?.isHeartRateOpen() == true) {
                    seat.select = !seat.select
                    // The payload lets the adapter rebind just the selection state instead of
                    // redrawing the whole cell.
                    refreshItemWithPayload(position, "REFRESH_SELECT")
                }
            }
        }
    }

    override fun createAdapter(): BaseQuickAdapter<LantaRenSeat, DefaultViewHolder> = seatAdapter

    override fun createLayoutManager(): RecyclerView.LayoutManager =
        GridLayoutManager(mContext, 4).apply {
            // With four spans, position 0 fills the first row by itself, positions 1 to 4 share
            // the next row, 5 to 8 the row after.
            spanSizeLookup = HeartBeatSpanSizeLookup()
        }

    override fun isLoadMoreEnabled() = false

    override fun isPullRefreshEnabled() = false

    private lateinit var binding: LantaRenHeartBeatBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = LantaRenHeartBeatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NO_FRAME, R.style.BottomDialogTheme)
        isCancelable = true
        // On recreation the constructor argument is null, so info comes only from the saved
        // bundle.
        savedInstanceState?.run { info = getParcelable("info") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onCreate reads back.
        outState.putAll(bundleOf("info" to info))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        // Read here so that it sees info after onCreate has restored it.
        chatRoomId = info?.chat_room?.chat_room_id ?: 0L
        bindHeartRateControls()
        refresh()
    }

    private fun bindHeartRateControls() {
        val info = this.info // a val, so each check below holds in the clicks that follow it
        binding.tvClose.apply {
            text = if (info!!.isHeartRateOpen()) "" else ""
            setOnClickListener {
                if (info.isHeartRateOpen()) {
                    SimpleDialog(mContext, object : NoopDialogListener() {
                        override fun onConfirmed() {
                            // Turning the display off goes through a confirmation dialog, while
                            // turning it on calls closeHeartBeat with true straight away.
                            LantaRenManager.instance.closeHeartBeat(info.live_record?.live_record_id
                                  ?: 0L, false) {
                                ToastUtil.showToast("")
                                // Disabled and dimmed to alpha 120, matching how the clear button
                                // is set up when the display is off.
                                binding.tvClear.apply {
                                    this.isEnabled = false
                                    this.background.alpha = 120
                                }
                                // The local flag changes only inside the success callback, so the
                                // panel's state follows the server's answer.
                                info.setHeartRateOpen(false)
                                LantaRenManager.instance.handleDynamicData(it?.voice_room_dynamic_data, chatRoomId)
                                dismiss()
                            }
                        }

                        override fun onCancelled() {}
                    }).apply {
                        setTitleText("")
                        setMessageText("\u786e\u8ba4\u5173\u95ed\u5fc3\u52a8\u503c\u663e\u793a\uff1f\u5173\u95ed\u540e\u6240\u6709\u5fc3\u52a8\u503c\u81ea\u52a8\u6e05\u96f6")
                        setTitleBold(true)
                        setTitleTextSize(16)
                        setConfirmText("")
                        setCancelText("")
                        setCancelableFlag(false)
                    }.display()

                } else {
                    LantaRenManager.instance.closeHeartBeat(info.live_record?.live_record_id
                          ?: 0L, true) {
                        ToastUtil.showToast("")
                        binding.tvClear.apply {
                            this.isEnabled = true
                            this.background.alpha = 255
                        }
                        info.setHeartRateOpen(true)
                        LantaRenManager.instance.handleDynamicData(it?.voice_room_dynamic_data, chatRoomId)
                        dismiss()
                    }
                }
            }
        }

        binding.tvClear.apply {
            // Clearing is allowed only while the display is on; the full alpha 255 marks it
            // active, 120 marks it inactive.
            isEnabled = info!!.isHeartRateOpen()
            background.alpha = (if (info.isHeartRateOpen()) 255 else 120)
            setOnClickListener {
                // Collects each selected seat's index field, not its list position, so the server
                // receives the seat numbers the data carries.
                val indexArray = data.filter { it.select }.map { it.index }
                // With nothing selected, only a toast is shown and no request is made.
                if (indexArray.isEmpty()) {
                    ToastUtil.showToast("")
                    return@setOnClickListener
                }

                SimpleDialog(mContext).apply {
                    setTitleText("")
                    setMessageText("\u786e\u8ba4\u6e05\u7a7a\u6240\u9009\u4e2d\u7684\u9ea6\u5e8f\u5fc3\u52a8\u503c\uff1f")
                    setMessageCentered(true)
                    setTitleBold(true)
                    setTitleTextSize(16)
                    setConfirmText("")
                    setCancelText("")

                    setListener(object : NoopDialogListener() {
                        override fun onConfirmed() {
                            super.onConfirmed()
                            LantaRenManager.instance.clearHeartBeat(info.live_record?.live_record_id
                                  ?: 0L, indexArray) {
                                LantaRenManager.instance.handleDynamicData(it?.voice_room_dynamic_data, chatRoomId)
                                ToastUtil.showToast("")
                                // Qualified so that it dismisses this fragment rather than
                                // resolving to the SimpleDialog the listener belongs to.
                                this@LantaRenHeartBeatDialog.dismiss()
                            }
                        }
                    })
                    setCancelableFlag(false)
                }.display()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun requestData(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
        // Every load clears each seat's select flag, so selections never carry over between
        // refreshes; a null result leaves the current list as it is.
        LantaRenManager.instance.getLantaRenMicroInfo {
            it?.forEach { seat ->
                seat.select = false
            }
            if (it != null) {
                loadData(it, false, false)
            }
        }
    }

    /**
     * Lazy so that createAdapter and any later access share one adapter instance.
     */
    val seatAdapter by lazy { LantaRenSeatSelectAdapter(ArrayList()) }

    class HeartBeatSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (position) {
                // Only the first position spans all four columns.
                0 -> 4
                else -> 1
            }

        }
    }
}
