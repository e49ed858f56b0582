package app.room.treasure

/**
 * The backticks are needed because public is a Kotlin keyword. Only this flag is mutable, and it
 * takes part in equals.
 */
data class Clue(val clue: String, var `public`: Boolean = false) {
    /** Whether the host has made the clue public (the flag above). */
    val isPublic: Boolean
        get() = `public`
}
