/*
 * Bottom sheet dialog where the user picks occupied voice-room seats and a countdown duration,
 * then sends a countdown for those seats. Seat lists arrive through requestData from
 * LantaRenManager.observeSeats, have their selection cleared and are shown in a four-column grid
 * whose first seat fills its own row. Tapping an occupied seat's avatar or mute icon flips its
 * select flag. The duration buttons act as a single-choice group, and the start button gathers the
 * selected seats into CountDownInfo entries, sends one CountDownBean and closes the dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.mvp.BaseListFragment
import app.ui.binding.DialogLantaRenCountDownBinding
import app.lantaren.join.LantaRenManager
import app.core.common.toast.ToastUtil
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.CountDownBean
import cn.lannenia.im.bean.keep.CountDownInfo
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.R
import cn.lannenia.peanut.message.voiceroom.adapter.LantaRenSeatSelectAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 语聊房-倒计时处理
 */
class CountDownDialog : BaseListFragment<LantaRenSeat, DefaultViewHolder>(), View.OnClickListener {
    /**
     * Built once on first use and handed to the list base through createAdapter, so the base and
     * this class share the same adapter.
     */
    private val seatAdapter: LantaRenSeatSelectAdapter by lazy {
        LantaRenSeatSelectAdapter(arrayListOf())
    }
    private lateinit var mBinding: DialogLantaRenCountDownBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.fragment_dialog_style)
        setCancelable(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = DialogLantaRenCountDownBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * Window sizing is done here because the dialog and its window exist by onStart; if either is
     * null the default layout is kept.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val lp = window.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        window.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        refresh()
        //初始化 设置30秒选中
        mBinding.tv30.isSelected = true
        // All four views share onClick, which dispatches by view id.
        mBinding.tv30.setOnClickListener(this)
        mBinding.tv60.setOnClickListener(this)
        mBinding.tv90.setOnClickListener(this)
        mBinding.tvStartTxt.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv30 ->{
                mBinding.tv30.isSelected = true
                mBinding.tv60.isSelected = false
                mBinding.tv90.isSelected = false
            }
            R.id.tv60 ->{
                mBinding.tv30.isSelected = false
                mBinding.tv60.isSelected = true
                mBinding.tv90.isSelected = false
            }
            R.id.tv90 ->{
                mBinding.tv30.isSelected = false
                mBinding.tv60.isSelected = false
                mBinding.tv90.isSelected = true
            }
            R.id.tvStartTxt ->{
                // The first selected button wins; if none is selected the duration falls back to
                // 30.
                val time = when{
                    mBinding.tv30.isSelected -> {
                        30
                    }
                    mBinding.tv60.isSelected -> {
                        60
                    }
                    mBinding.tv90.isSelected -> {
                        180
                    }
                    else -> {
                        30
                    }
                }
                //找到选中的数据相关
                val selectList  = data.filter { it.select }.map { CountDownInfo(it.index, it.user?.uid?:0) }
                // With no seat chosen the dialog stays open after the toast, so the user can pick
                // a seat and press start again.
                if(selectList.isEmpty()){
                    ToastUtil.show("请先选中显示倒计时的麦位")
                    return
                }
                LantaRenManager.instance().sendCountDown(CountDownBean(selectList, time))
                this.dismiss()
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // The seat is read by adapter position from the same data list that the start handler
        // filters.
        val seat = data[position]
        when (view.id) {
            R.id.iv_prohibited_speaking, R.id.iv_avatar -> {
                //点击麦位相关--先判断麦上有没有人
                if (seat.isOn()) {
                    seat.select = seat.select.not()
                    // Refreshes only this position, passing the payload key rather than reloading
                    // the whole list.
                    refreshItemWithPayload(position, "REFRESH_SELECT")
                } else {
                    ToastUtil.show("不能选择空的麦位")
                }
            }
        }
    }

    override fun requestData(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
        LantaRenManager.instance().observeSeats {
            // Every new seat list starts unselected, so selections made earlier do not carry over
            // when the observer fires again; a null list is ignored.
            it?.forEach { seat -> seat.select = false }
            if (it != null) {
                loadData(it, false, false)
            }
        }
    }

    override fun createAdapter(): BaseQuickAdapter<LantaRenSeat, DefaultViewHolder> {
        return seatAdapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Four spans per row; with SeatSpanLookup, nine seats lay out as 1 + 4 + 4.
        val manager = GridLayoutManager(context, 4)
        manager.spanSizeLookup = SeatSpanLookup()
        return manager
    }


    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun isPullRefreshEnabled(): Boolean {
        return false
    }

    // 第一项占满一整行
    private class SeatSpanLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) 4 else 1
        }
    }
}
