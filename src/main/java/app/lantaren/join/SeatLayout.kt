/*
 * Abstracts the seat grid. Binding seats with a listener yields its view, and seats can be
 * updated, muted or removed by index. getSeats and getSeatView let SeatGiftAnimator map a uid to
 * that user's seat view.
 */
package app.lantaren.join

import android.view.View
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.im.lantaren.model.LantaRenUser

interface SeatLayout {
    fun bindSeats(roomSeats: List<LantaRenSeat>?, listener: LantaRenSeatListener): View?

    fun refresh()

    fun setSeatMuted(index: Int, muted: Boolean)

    fun updateSeat(roomSeat: LantaRenSeat, isMaster: Boolean)

    fun setSeats(seatList: List<LantaRenSeat>?)

    fun removeSeat(index: Int)

    fun getUserAt(index: Int): LantaRenUser?

    fun getSeats(): MutableList<LantaRenSeat>?

    fun getSeatView(index: Int): View?

    fun clear()

    fun recycle()
}
