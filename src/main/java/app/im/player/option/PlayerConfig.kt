package app.im.player.option

/**
 * Options of a live stream player.
 */
class PlayerConfig {
    var hardwareDecode: Boolean = false
    /** Whether content synced inside the stream (seat volumes) is read. */
    var syncContent: Boolean = false
    var autoRetry: Boolean = false
    var mode: PlayerMode = PlayerMode.SMOOTH
    var lowDelay: Boolean = false
}
