package app.im.player.option

/**
 * How a live stream is buffered: FAST for the least delay, SMOOTH for the fewest stalls.
 */
enum class PlayerMode {
    FAST, SMOOTH
}
