/*
 * Renders the room's seats as a four-column RecyclerView grid whose first seat spans the whole
 * row, and adds it to the given parent. Seat data lives in one lazily chosen adapter. Updates go
 * through partial-refresh payloads for volume, heart rate, countdown or full info, so callers
 * refresh items without rebinding the whole list. Child clicks on a seat's name, status, avatar or
 * empty-seat views go to the listener with the seat and its position.
 */
package app.lantaren.join

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.DensityUtil
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.im.lantaren.model.LantaRenUser
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.message.lantaren.LantaRenActivity
import cn.lannenia.peanut.message.voiceroom.adapter.LantaRenSeatAdapter
import cn.lannenia.peanut.message.voiceroom.adapter.LantaRenSeatFiveModeAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

open class LantaRenSeatView(private val activity: LantaRenActivity, private val parent: ViewGroup, private val vrBaseInfo: VRBaseInfo?) : SeatLayout {
    private var recyclerView: RecyclerView? = null

    /**
     * Chosen once on first access, so the seat type in vrBaseInfo, or an override of
     * isFiveSeatMode, fixes the adapter for this view's lifetime.
     */
    val adapter: LantaRenSeatAdapter by lazy {
        if (isFiveSeatMode()) LantaRenSeatFiveModeAdapter() else LantaRenSeatAdapter()
    }

    override fun bindSeats(list: List<LantaRenSeat>?, onClick: LantaRenSeatListener): View {
        // Each call builds and adds a new RecyclerView, and only the latest is kept for
        // getSeatView.
        val recyclerView = RecyclerView(activity)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        val gridLayoutManager = GridLayoutManager(activity, 4)
        gridLayoutManager.setSpanSizeLookup(SeatSpanSizeLookup())
        recyclerView.layoutManager = gridLayoutManager

        // A null list keeps the adapter's current data.
        list?.let {
            adapter.setNewData(it)
        }
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnItemChildClickListener(SeatChildClickListener(onClick))

        recyclerView.adapter = adapter
        val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Five-seat mode insets the grid by 8dp on each side.
        if (isFiveSeatMode()) {
            val margin = DensityUtil.dpToPx(8)
            layoutParams.setMargins(margin, 0, margin, 0)
        }
        parent.addView(recyclerView, layoutParams)
        this.recyclerView = recyclerView
        return recyclerView
    }

    override fun getUserAt(index: Int): LantaRenUser? =
            if (index < 0 || index >= adapter.data.size) null else adapter.data[index]?.user

    override fun removeSeat(index: Int) {
        if (index >= 0) {
            adapter.notifyItemChanged(index, "REFRESH_VOLUME")
        }
    }

    override fun setSeatMuted(index: Int, muted: Boolean) {

    }

    override fun clear() {

    }

    open fun isFiveSeatMode() = vrBaseInfo?.seat_type == "FIVE_SEAT"

    override fun recycle() {
        adapter.notifyItemRangeChanged(0, adapter.itemCount, if (isFiveSeatMode()) "REFRESH_HEART_RATE" else "REFRESH_HEART_RATE_NINE")
    }

    override fun getSeats(): MutableList<LantaRenSeat> {
        return adapter.data
    }

    override fun updateSeat(seat: LantaRenSeat, isMuted: Boolean) {
        // Uses seat.index as the adapter position, so it has to match the seat's place in the
        // list.
        adapter.notifyItemChanged(seat.index, "all_info")
    }

    override fun setSeats(list: List<LantaRenSeat>?) {
        adapter.setNewData(list)
    }

    override fun getSeatView(position: Int): View? {
        if(position<0) return null
        // Returns null for seats that are not laid out, such as off-screen ones or any seat before
        // bindSeats.
        return recyclerView?.findViewHolderForLayoutPosition(position)?.itemView
    }

    override fun refresh() {
        adapter.notifyItemRangeChanged(0, adapter.itemCount, "REFRESH_COUNTDOWN")
    }

    /**
     * 麦位点击事件
     */
    private class SeatChildClickListener(private val seatAction: LantaRenSeatListener) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            // Only the name and seat-status views report seat clicks, and the avatar and
            // empty-seat icon that the seat providers register.
            if (view.id == R.id.tv_user_name || view.id == R.id.iv_seat_status ||
                    view.id == R.id.seatAvatarView || view.id == R.id.waitingSeatView) {
                // Positions past the data, such as a click after the list shrank, are ignored.
                if (position < adapter.data.size) {
                    val seat = adapter.data[position] as LantaRenSeat
                    seatAction.onSeatChanged(seat, position)
                }
            }
        }
    }

    private class SeatSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Position 0 fills all four spans; e.g. nine seats lay out as rows of 1, then 4, then
            // 4.
            return if (position == 0) 4 else 1
        }
    }
}
