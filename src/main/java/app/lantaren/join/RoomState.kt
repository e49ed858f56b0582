package app.lantaren.join

/**
 * Whether the voice room the user was in is still shown as active (its screen or its float window),
 * so that a close of the room is told to the rest of the app.
 */
class RoomState private constructor() {
    @Volatile
    private var active = false

    fun isActive(): Boolean = active

    fun setActive(active: Boolean) {
        this.active = active
    }

    companion object {
        private val INSTANCE = RoomState()

        @JvmStatic
        fun get(): RoomState = INSTANCE
    }
}
