package app.room.treasure

import android.view.ViewGroup
import app.lantaren.join.SeatLayout

/**
 * Seat layout that also exposes an extra container view and a release hook.
 */
public interface SeatContainer : SeatLayout {

    val seatContainer: ViewGroup // 座位容器

    fun release()
}
