package app.ui.util

/** Hears one sound that MusicPlayer plays: start, progress (ms), pause and stop. Each does nothing unless overridden. */
abstract class MusicPlayListener {

    open fun onStart() {}

    open fun onPlaying(position: Long, duration: Long) {}

    open fun onPause() {}

    open fun onStop() {}
}
