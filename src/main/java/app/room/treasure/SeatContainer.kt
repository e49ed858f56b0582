package app.room.treasure

import android.view.ViewGroup
import app.lantaren.join.SeatLayout

/**
 * Seat layout that also exposes an extra container view and a release hook; clear does nothing unless overridden.
 */
public interface SeatContainer : SeatLayout {

    val seatContainer: ViewGroup // 座位容器

    fun release()

    /** A plain seat container keeps nothing beyond its seats; CombineSeatPresenter clears its game. */
    override fun clear() {}
}
