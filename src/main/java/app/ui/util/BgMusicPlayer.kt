package app.ui.util

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

/**
 * The app's one player of a piece of music or voice by URL (a room's background music tried from
 * its list, a chat's voice message), over Android's MediaPlayer. Playing a new URL stops the one
 * before (its listener hears it); playing the URL that is paused goes on from where it paused.
 * Callers reach the one player through [INSTANCE] or the companion's members.
 */
class BgMusicPlayer private constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private var mediaPlayer: MediaPlayer? = null
    private var playingUrl: String? = null
    private var listener: MusicPlayListener? = null
    private var prepared = false
    private var paused = false

    private val progress = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            if (prepared && player.isPlaying) {
                listener?.onProgress(player.currentPosition.toLong(), player.duration.toLong())
                handler.postDelayed(this, PROGRESS_INTERVAL_MS)
            }
        }
    }

    /** The URL being played or paused, null when nothing is. */
    fun getPlayingUrl(): String? = playingUrl

    fun isPlaying(): Boolean = mediaPlayer?.let { prepared && it.isPlaying } ?: false

    /** Plays url (nothing but stopping for an empty one); the listener hears this piece. */
    fun play(url: String?, listener: MusicPlayListener?) {
        val player = mediaPlayer
        if (player != null && paused && url == playingUrl) {
            this.listener = listener
            paused = false
            player.start()
            listener?.onPlayResume()
            listener?.onStart()
            handler.post(progress)
            return
        }
        stop()
        if (url.isNullOrEmpty()) return
        this.listener = listener
        playingUrl = url
        val next = mediaPlayer ?: MediaPlayer().also { mediaPlayer = it }
        next.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        next.setOnPreparedListener { mp ->
            prepared = true
            mp.start()
            this.listener?.onPlayStart()
            this.listener?.onStart()
            handler.post(progress)
        }
        next.setOnCompletionListener {
            val done = this.listener
            reset()
            done?.onPlayComplete()
            done?.onComplete()
        }
        next.setOnErrorListener { _, _, _ ->
            val failed = this.listener
            reset()
            failed?.onPlayError()
            true
        }
        try {
            next.setDataSource(url)
            next.prepareAsync()
        } catch (e: Exception) {
            val failed = this.listener
            reset()
            failed?.onPlayError()
        }
    }

    fun pause() {
        val player = mediaPlayer ?: return
        if (prepared && player.isPlaying) {
            player.pause()
            paused = true
            handler.removeCallbacks(progress)
            listener?.onPlayPause()
            listener?.onPause()
        }
    }

    /** Stops what plays or is paused; its listener hears onPlayPause and onStop. */
    fun stop() {
        if (playingUrl == null) return
        val stopped = listener
        mediaPlayer?.let { if (prepared) it.stop() }
        reset()
        stopped?.onPlayPause()
        stopped?.onStop()
    }

    /** Stops and lets go of the MediaPlayer; a later play makes a new one. */
    fun release() {
        stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun reset() {
        handler.removeCallbacks(progress)
        mediaPlayer?.reset()
        playingUrl = null
        listener = null
        prepared = false
        paused = false
    }

    companion object {
        private const val PROGRESS_INTERVAL_MS = 500L

        @JvmField
        val INSTANCE = BgMusicPlayer()

        fun play(url: String?, listener: MusicPlayListener?) = INSTANCE.play(url, listener)

        fun stop() = INSTANCE.stop()

        fun release() = INSTANCE.release()

        fun getPlayingUrl(): String? = INSTANCE.getPlayingUrl()
    }
}
