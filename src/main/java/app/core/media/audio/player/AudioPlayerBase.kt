package app.core.media.audio.player

import android.content.Context
import app.ui.util.MusicPlayListener
import app.ui.util.MusicPlayer

/**
 * Plays one [AudioItem] at a time through MusicPlayer: playing the item that plays now stops it;
 * the listener hears start, progress (ms played) and stop. With loop the item starts again when it
 * ends by itself. K: the kind of key the subclass plays by (a path, an url).
 */
abstract class AudioPlayerBase<K>(protected val context: Context, private val loop: Boolean) {

    interface PlayerListener {
        fun onStart(item: AudioItem?)

        fun onStop(item: AudioItem?)

        fun onProgress(item: AudioItem?, progress: Long)
    }

    private var playing: AudioItem? = null
    private var stopping = false

    /** Plays url for the seat (0: none) with the listener; how depends on the subclass. */
    abstract fun play(seat: Long, url: String?, playerListener: PlayerListener?, ttsViewInstance: Int)

    /** Plays a local file. */
    fun playFile(path: String?, playerListener: PlayerListener?) {
        play(0L, path, playerListener, 0)
    }

    fun isPlaying(): Boolean = playing != null

    /**
     * Plays item; when toggle is set and the same item plays now, stops it instead. An item without
     * a path plays nothing.
     */
    fun playItem(item: AudioItem, playerListener: PlayerListener?, ttsViewInstance: Int, toggle: Boolean, seat: Long) {
        val current = playing
        if (current != null && current.isSameItem(item)) {
            stopPlay()
            if (toggle) return
        } else {
            stopPlay()
        }
        val path = item.getPath()
        if (path.isNullOrEmpty()) return
        playing = item
        MusicPlayer.play(path, object : MusicPlayListener() {
            override fun onStart() {
                playerListener?.onStart(item)
            }

            override fun onPlaying(position: Long, duration: Long) {
                playerListener?.onProgress(item, position)
            }

            override fun onStop() {
                if (playing !== item) return
                if (loop && !stopping) {
                    playerListener?.onStop(item)
                    playing = null
                    playItem(item, playerListener, ttsViewInstance, false, seat)
                    return
                }
                playing = null
                playerListener?.onStop(item)
            }
        })
    }

    /** Stops the item this player plays; nothing when another sound plays. */
    fun stopPlay() {
        val item = playing ?: return
        stopping = true
        try {
            if (MusicPlayer.sound == item.getPath()) MusicPlayer.stop()
        } finally {
            stopping = false
        }
        playing = null
    }
}
