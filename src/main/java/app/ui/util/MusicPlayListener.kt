package app.ui.util

/**
 * Hears one sound that MusicPlayer or BgMusicPlayer plays. Each does nothing unless overridden.
 * MusicPlayer tells start, progress (onPlaying, ms), pause and stop, also by the onPlay*ed names
 * (and onPlayError). BgMusicPlayer tells the room's music list by the onPlay* names and a chat's
 * voice message by the short ones (progress as onProgress, ms), both each time.
 */
abstract class MusicPlayListener {

    open fun onStart() {}

    open fun onPlaying(position: Long, duration: Long) {}

    open fun onPause() {}

    open fun onStop() {}

    /** Playing began (after preparing). */
    open fun onPlayStart() {}

    /** Playing went on after a pause. */
    open fun onPlayResume() {}

    /** Playing paused or was stopped: the piece is no longer heard. */
    open fun onPlayPause() {}

    /** Playing was stopped (the piece let go). */
    open fun onPlayStop() {}

    /** The piece played to its end. */
    open fun onPlayComplete() {}

    /** The piece could not be prepared or played. */
    open fun onPlayError() {}

    /** While playing, now and then: the position and the whole length, in ms. */
    open fun onProgress(curPosition: Long, total: Long) {}

    /** The piece played to its end. */
    open fun onComplete() {}

    /** MusicPlayer: playing began (after preparing). */
    open fun onPlayStarted() {}

    /** MusicPlayer: playing went on after a pause. */
    open fun onPlayResumed() {}

    /** MusicPlayer: playing paused. */
    open fun onPlayPaused() {}

    /** MusicPlayer: the sound stopped (by a call, at its end or after an error). */
    open fun onPlayStopped() {}
}
