/*
 * Receives seat changes with an integer reason and generic typed events.
 */
package app.lantaren.join

import cn.lannenia.im.lantaren.model.LantaRenSeat

interface LantaRenSeatListener {
    fun onSeatChanged(seat: LantaRenSeat, reason: Int)

    /**
     * 统一事件返回
     */
    fun onEvent(type: String, data: Any?)
}
