/*
 * Shows seats in a lazily inflated GameSeatBinding and hands storage, lookup and rebinding to a
 * SeatViewManager. bindSeats must run first: it keeps the click listener, builds the seat views,
 * adds the root to seatParent and starts watching mcView's layout. On each layout change, it sets
 * gameViewCard's top margin to half the center pan view's height, then reports mcView's height to
 * subclasses.
 */
package app.room.treasure

import android.view.View
import android.view.ViewGroup
import app.ui.binding.GameSeatBinding
import app.lantaren.join.LantaRenSeatListener
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.message.lantaren.LantaRenActivity

open class SeatViewPresenter(
    private val activity: LantaRenActivity,
    private val seatParent: ViewGroup,
    info: VRBaseInfo?
) :
    SeatContainer {

    /**
     * The binding is inflated on first access, normally in bindSeats.
     */
    protected val binding by lazy {
        GameSeatBinding.inflate(activity.layoutInflater)
    }
    /**
     * The listener is kept so setSeats rebinds with the same one. It is null until bindSeats runs.
     */
    private var seatAction: LantaRenSeatListener? = null
    private val seatManager = SeatViewManager()


    override fun bindSeats(
        seats: List<LantaRenSeat>?,
        seatClickListener: LantaRenSeatListener
    ): View {
        seatAction = seatClickListener
        seatManager.bindSeatViews(activity, seats, binding.root, seatClickListener)
        seatParent.addView(
            binding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        binding.mcView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            adjustTopMargin()
            onLayoutHeightChanged(view.measuredHeight)
        }
        return binding.root
    }

    override fun getSeats() = seatManager.seats
    override fun setSeats(seats: List<LantaRenSeat>?) {
        seatManager.bindSeatViews(activity, seats, binding.root, seatAction)
    }


    override fun getUserAt(seat: Int) = seatManager.getUser(seat)
    override fun getSeatView(seat: Int) = seatManager.getItemView(seat)

    override fun refresh() {
        seatManager.bindAllSeats()
    }

    override fun updateSeat(seat: LantaRenSeat, animation: Boolean) {
        seatManager.updateSeat(activity, seat = seat)
    }

    override fun removeSeat(seatIndex: Int) {
        seatManager.refreshSeat(seatIndex)
    }

    override fun recycle() {
        seatManager.refreshAllSeats()
    }

    override fun setSeatMuted(seatIndex: Int, muted: Boolean) {}

    protected open fun onLayoutHeightChanged(height: Int) {}

    private fun adjustTopMargin() {
        val centerView = binding.mcView.findViewById<View?>(R.id.center_pan_view) ?: return
        val params = binding.gameViewCard.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // For example, a center view 200 high gives a margin of 100. Returning early when the
        // margin already matches stops requestLayout from starting another layout pass, which
        // would fire this listener again.
        if (params.topMargin == centerView.measuredHeight / 2) {
            return
        }
        params.topMargin = centerView.measuredHeight / 2
        binding.gameViewCard.requestLayout()
    }

    override fun release() {}

    /**
     * Subclasses add their own content to this card.
     */
    override val seatContainer: ViewGroup
        get() = binding.gameViewCard
}
