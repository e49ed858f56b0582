/*
 * Adds a combined game view, run by a TurtleGameController, to the basic seat presenter. Each seat
 * hook runs the base behavior first and then calls the controller: binding attaches the
 * controller's view and refreshes it, updates and list changes refresh it, and entries from
 * onEntry reach it as messages.
 */
package app.room.treasure

import android.view.View
import android.view.ViewGroup
import app.lantaren.join.LantaRenSeatListener
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.bean.LantaRenCombineInfo
import cn.lannenia.peanut.message.lantaren.LantaRenActivity

class CombineSeatPresenter(
    activity: LantaRenActivity,
    parent: ViewGroup,
    info: LantaRenCombineInfo?
) : SeatViewPresenter(activity, parent, info?.voice_room), EntryListener {

    private val combineState = TurtleGameController(activity, info, this)

    override fun bindSeats(
        seats: List<LantaRenSeat>?,
        seatClickListener: LantaRenSeatListener
    ): View {
        val rootView = super.bindSeats(seats, seatClickListener)
        combineState.setListener(seatClickListener)
        // This must follow super.bindSeats, which inflates the binding that owns seatContainer.
        attachCombineView()
        combineState.refreshSeats(false)
        return rootView
    }

    override fun clear() {
        combineState.clearTurtleInfo()
    }

    override fun onLayoutHeightChanged(height: Int) {
        super.onLayoutHeightChanged(height)
        // The base class changes the card's top margin just before calling this method, so
        // adjustCombineHeight reads the current margin.
        adjustCombineHeight(height)
    }

    private fun adjustCombineHeight(height: Int) {
        val params = seatContainer.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // The controller gets the height minus the margin. For example, a height of 300 with a
        // margin of 150 passes 150.
        combineState.setTopMargin(height - params.topMargin)
    }

    private fun attachCombineView() {
        seatContainer.addView(combineState.createRootView())
    }

    override fun release() {
        super.release()
        combineState.showNonAnchorLocalTip()
    }

    override fun updateSeat(seat: LantaRenSeat, animation: Boolean) {
        super.updateSeat(seat, animation)
        combineState.refreshSeats(animation)
    }

    override fun setSeats(seats: List<LantaRenSeat>?) {
        super.setSeats(seats)
        combineState.refreshSeats(false)
        // This runs after the list is rebuilt and refreshed, so the check sees the new seats.
        combineState.checkAutoJoin()
    }

    override fun onEntry(entry: MutableMap.MutableEntry<String, String>) {
        combineState.onReceiveMessage(entry)
    }

    /**
     * 设置禁言
     */
    override fun setSeatMuted(seatIndex: Int, muted: Boolean) {
        super.setSeatMuted(seatIndex, muted)
        // Only muting shows the tip. Unmuting does nothing beyond the base call, which is empty.
        if (muted) {
            combineState.showMcLocalTip()
        }
    }
}
