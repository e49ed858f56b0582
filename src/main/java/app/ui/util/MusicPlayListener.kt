package app.ui.util

/**
 * What a [BgMusicPlayer] tells about the one piece it plays. The room's music list listens by the
 * onPlay* names, a chat's voice message by the short ones; the player tells both, so a listener
 * overrides only what it needs.
 */
open class MusicPlayListener {
    /** Playing began (after preparing). */
    open fun onPlayStart() {}

    /** Playing went on after a pause. */
    open fun onPlayResume() {}

    /** Playing paused or was stopped: the piece is no longer heard. */
    open fun onPlayPause() {}

    /** The piece played to its end. */
    open fun onPlayComplete() {}

    /** The piece could not be prepared or played. */
    open fun onPlayError() {}

    /** Playing began or went on. */
    open fun onStart() {}

    /** While playing, now and then: the position and the whole length, in ms. */
    open fun onProgress(curPosition: Long, total: Long) {}

    /** Playing paused. */
    open fun onPause() {}

    /** Playing was stopped before its end. */
    open fun onStop() {}

    /** The piece played to its end. */
    open fun onComplete() {}
}
