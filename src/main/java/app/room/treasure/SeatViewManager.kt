/*
 * Holds the current seat list and a cache of view holders keyed by seat index, and arranges those
 * views in three containers. bindSeatViews rebuilds the list, creates holders only for indices not
 * seen before, then places and binds each view. The other methods rebind parts of the existing
 * holders through SeatProvider.SeatBinder. Several lookups use the same number for a seat's
 * position in the list and for its index.
 */
package app.room.treasure

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.lantaren.join.LantaRenSeatListener
import app.lantaren.seat.SeatProvider
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.im.lantaren.model.LantaRenUser
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseViewHolder

class SeatViewManager {

    /**
     * Holders survive rebinds, so each seat's view is inflated once and reused. SparseArray keeps
     * the keys sorted.
     */
    private val seatViewHolders = SparseArray<BaseViewHolder>()
    val seats = arrayListOf<LantaRenSeat>()

    fun getItemView(seat: Int): View? {
        if(seat<0){
            return null
        }
        return if (seatViewHolders.size() > seat) {
            // This looks up the holder by its position among the sorted keys, not by key.
            seatViewHolders.valueAt(seat).itemView
        } else {
            null
        }
    }

    /**
     * 刷新座位光圈
     */
    fun refreshSeat(seat: Int) {
        if(seat<0){
            return
        }
        if (seats.size > seat) {
            // This is null when no holder exists for that index.
            val holder = seatViewHolders.get(seat)

            SeatProvider.SeatBinder.bindMicHalo(
                holder,
                seats[seat] ?: LantaRenSeat(seat)
            )
        }
    }


    fun bindSeatViews(
        ctx: Context,
        list: List<LantaRenSeat>?,
        seatParent: ViewGroup,
        listener: LantaRenSeatListener?
    ) {
        val topLayout = seatParent.findViewById<ViewGroup>(R.id.lay_top)
        val topLeftLayout = seatParent.findViewById<ViewGroup>(R.id.lay_top_left)
        val topRightLayout = seatParent.findViewById<ViewGroup>(R.id.lay_top_right)
        // The method throws when any of the three containers is missing from seatParent.
        if (topLayout == null || topLeftLayout == null || topRightLayout == null) {
            throw NullPointerException("检查布局ID是否一致")
        }
        // Removing the views detaches the cached ones, so they can be added again below.
        topLayout.removeAllViews()
        topLeftLayout.removeAllViews()
        topRightLayout.removeAllViews()

        seats.clear()
        // Any non-null list is copied. A null list leaves seats empty.
        list?.isNotEmpty()?.let {
            seats.addAll(list)
        }

        // 构造座位视图
        seats.forEach {
            val seat = it ?: LantaRenSeat(0)
            if (seatViewHolders.indexOfKey(seat.index) < 0) {
                val itemView =
                    LayoutInflater.from(ctx).inflate(
                        if (seat.index == 0) {
                            // Index 0 gets the host layout, and every other index gets the normal
                            // one.
                            R.layout.game_seat_host
                        } else R.layout.game_seat_normal,
                        null
                    )
                seatViewHolders.append(seat.index, BaseViewHolder(itemView))
            }
        }

        // 座位排放
        val size = seats.size
        if (size == 0) {
            return
        }
        (0 until size).forEach {
            val key = seats[it]?.index ?: 0
            val seat = seats[it] ?: LantaRenSeat(0)
            if (seatViewHolders.indexOfKey(key) < 0) {
                return@forEach
            }
            val holder = seatViewHolders.get(key)
            val itemView = holder.itemView
            // 0号座位放Top, 其他座位放左右
            if (key == 0) {
                topLayout.addView(itemView)
            } else {
                // For example, 9 seats give (9-1)/2 = 4, so indices 1-4 go left and 5-8 go right.
                // With 8 seats, 1-3 go left and 4-7 go right.
                if (key <= (size - 1) / 2) {
                    topLeftLayout.addView(itemView)
                } else {
                    topRightLayout.addView(itemView)
                }
            }
            SeatProvider.SeatBinder.bindSeat(ctx, holder, seat, it, true)
            // 点击
            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener { _ ->
                    if (seats.size > it) {
                        val s = seats[it] ?: LantaRenSeat(0)
                        listener?.onSeatChanged(s, it)
                    }
                }
            }
        }
    }

    fun bindAllSeats() {
        (0 until seatViewHolders.size()).forEach { key ->
            SeatProvider.SeatBinder.bindContribution(
                if (seats.size > key) {
                    seats[key]
                } else null, seatViewHolders.valueAt(key)
            )
        }
    }

    fun refreshAllSeats() {
        (0 until seatViewHolders.size()).forEach { index ->
            SeatProvider.SeatBinder.bindRankText(
                seatViewHolders.keyAt(index),
                seatViewHolders.valueAt(index),
                true
            )
        }
    }

    /**
     * 更新座位信息
     */
    fun updateSeat(ctx:Context, seat: LantaRenSeat) {
        if (seats.size > seat.index) {
            // This replaces the entry whose position equals the seat's index. Seats past the end
            // of the list are ignored.
            seats[seat.index] = seat
            SeatProvider.SeatBinder.bindSeat(
                ctx,
                seatViewHolders.get(seat.index), seat,
                seat.index, true
            )
        }
    }

    fun getUser(seat: Int): LantaRenUser? {
        if(seat<0){
            return null
        }
        // This returns null when the position is out of range or the seat has no user.
        return if (seats.size > seat) {
            seats[seat]?.user
        } else null
    }
}
