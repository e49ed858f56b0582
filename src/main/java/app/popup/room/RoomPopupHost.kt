package app.popup.room

/**
 * What the voice room's seat views carry for their popups.
 */
object RoomPopupHost {
    /** Something kept on a seat view (as a view tag) that goes back to its first state when the seat shows a gift. */
    interface Resettable {
        fun reset()
    }
}
