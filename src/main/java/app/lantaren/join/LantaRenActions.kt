package app.lantaren.join

import cn.lannenia.peanut.bean.LantaRenCombineInfo

/**
 * The voice room the user is in, as the room screen sets it (combineInfo; isMySeatOn while the
 * user holds a seat there), and leaving it. Joining another room asks here first.
 */
class LantaRenActions private constructor() {

    /** The room the user is in, null when in none. */
    var combineInfo: LantaRenCombineInfo? = null

    /** Whether the user holds a seat in that room. */
    var isMySeatOn: Boolean = false

    fun hasRoomInfo(): Boolean = combineInfo != null

    fun isCurrentRoom(roomId: Long): Boolean =
        roomId > 0 && combineInfo?.voice_room?.voice_room_id == roomId

    /**
     * Leaves the current room (off the seat first; the three flags tell the room screen whether
     * this is a close of the own room, a minimize and a switch to another room), then runs
     * listener.reset(), which enters the next room of a switch.
     */
    @JvmOverloads
    fun leaveRoom(close: Boolean, minimize: Boolean, switchRoom: Boolean, listener: Resettable? = null) {
        isMySeatOn = false
        combineInfo = null
        listener?.reset()
    }

    companion object {
        @JvmField
        val instance = LantaRenActions()

        @JvmStatic
        fun getInstance(): LantaRenActions = instance
    }
}
