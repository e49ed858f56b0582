package app.lantaren.join

/**
 * Told once the user has left the voice room.
 */
fun interface LeaveRoomListener {
    fun onLeft()
}
