package app.ui.util

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

/**
 * Plays one sound at a time from a url (a voice clip), telling its listener of start, progress
 * (every half second), pause and stop. Playing another url stops the one before.
 */
object MusicPlayer {

    private const val PROGRESS_INTERVAL_MS = 500L

    private val main = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null
    private var listener: MusicPlayListener? = null

    /** The url loaded now (playing or paused), null when none. */
    var sound: String? = null
        private set

    /** The same as [sound]. */
    val currentUrl: String?
        get() = sound

    private val progress = object : Runnable {
        override fun run() {
            val current = player ?: return
            if (current.isPlaying) {
                listener?.onPlaying(current.currentPosition.toLong(), current.duration.toLong())
                listener?.onProgress(current.currentPosition.toLong(), current.duration.toLong())
                main.postDelayed(this, PROGRESS_INTERVAL_MS)
            }
        }
    }

    fun play(url: String?, playListener: MusicPlayListener?) {
        stop()
        if (url.isNullOrEmpty()) return
        sound = url
        listener = playListener
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
            )
            mediaPlayer.setDataSource(url)
            mediaPlayer.setOnPreparedListener {
                if (player !== it) return@setOnPreparedListener
                it.start()
                listener?.onStart()
                listener?.onPlayStart()
                listener?.onPlayStarted()
                main.post(progress)
            }
            mediaPlayer.setOnCompletionListener { if (player === it) stop() }
            mediaPlayer.setOnErrorListener { mp, _, _ ->
                if (player === mp) failed()
                true
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            failed()
        }
    }

    /** Pauses the sound playing now; nothing when none plays. */
    fun pause() {
        val current = player ?: return
        try {
            if (current.isPlaying) current.pause()
        } catch (e: IllegalStateException) {
            // not prepared yet: nothing plays
        }
        main.removeCallbacks(progress)
        listener?.onPause()
        listener?.onPlayPause()
        listener?.onPlayPaused()
    }

    /** Stops and forgets the sound (its listener hears onStop). */
    fun stop() {
        val current = player ?: return
        val stopped = listener
        player = null
        listener = null
        sound = null
        main.removeCallbacks(progress)
        try {
            current.stop()
        } catch (e: IllegalStateException) {
            // never started
        }
        current.release()
        stopped?.onStop()
        stopped?.onPlayStop()
        stopped?.onPlayStopped()
    }

    /** A sound plays now (loaded and not paused). */
    fun isPlaying(): Boolean = try {
        player?.isPlaying == true
    } catch (e: IllegalStateException) {
        false
    }

    /** Makes ready for a new sound: the one loaded stops (the same as [stop]). */
    fun reset() {
        stop()
    }

    /** Stops and lets go of the sound's player (the same as [stop]: each sound has its own). */
    fun release() {
        stop()
    }

    /** The sound could not be played: its listener hears onPlayError, then it stops. */
    private fun failed() {
        val failedListener = listener
        failedListener?.onPlayError()
        stop()
    }
}
