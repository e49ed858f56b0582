package app.lantaren.join

import cn.lannenia.peanut.bean.LantaRenCombineInfo

/**
 * What joining a room asks of the room the user is in (RoomJoiner): LantaRenManager's room, read
 * and left through it, so there is one room state.
 */
class LantaRenActions private constructor() {

    private val manager: LantaRenManager
        get() = LantaRenManager.getInstance()

    /** The room the user is in, null when in none. */
    val combineInfo: LantaRenCombineInfo?
        get() = manager.getCombineInfo()

    /** Whether the user holds a seat in that room. */
    val isMySeatOn: Boolean
        get() = manager.isOnSeat()

    fun hasRoomInfo(): Boolean = manager.hasRoomInfo()

    fun isCurrentRoom(roomId: Long): Boolean = roomId > 0 && manager.isCurrentRoom(roomId)

    /**
     * Leaves the current room as LantaRenManager.quitRoom(returnList, fromMessage, skipEndRoom)
     * does, then runs listener.reset(), which enters the next room of a switch; with no room,
     * listener.reset() runs at once.
     */
    @JvmOverloads
    fun leaveRoom(returnList: Boolean, fromMessage: Boolean, skipEndRoom: Boolean, listener: Resettable? = null) {
        if (!manager.hasRoomInfo()) {
            listener?.reset()
            return
        }
        manager.quitRoom(returnList, fromMessage, skipEndRoom, LeaveRoomListener { listener?.reset() })
    }

    companion object {
        @JvmField
        val instance = LantaRenActions()

        @JvmStatic
        fun getInstance(): LantaRenActions = instance
    }
}
