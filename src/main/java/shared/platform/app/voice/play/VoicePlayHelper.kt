package shared.platform.app.voice.play

import android.content.Context
import app.ui.util.MusicPlayListener
import app.ui.util.MusicPlayer
import shared.platform.base.audio.player.AudioItem
import shared.platform.base.audio.player.AudioPlayerBase

/**
 * Plays voice clips for a screen (through MusicPlayer, one sound at a time): the listener hears
 * start, progress and stop of each clip; stop() ends the clip playing now.
 */
class VoicePlayHelper(context: Context) : AudioPlayerBase() {

    private var listener: PlayerListener? = null
    private var playing: AudioItem? = null

    fun setListener(listener: PlayerListener?) {
        this.listener = listener
    }

    /** Plays url; playListener (else the one set) hears it. An empty url plays nothing. */
    fun play(url: String?, playListener: PlayerListener? = null) {
        if (url.isNullOrEmpty()) return
        val heard = playListener ?: listener
        val item = AudioItem(url)
        playing = item
        MusicPlayer.play(url, object : MusicPlayListener() {
            override fun onStart() {
                heard?.onPlayStarted(item)
            }

            override fun onPlaying(position: Long, duration: Long) {
                heard?.onPlayProgress(item, position)
            }

            override fun onStop() {
                if (playing === item) playing = null
                heard?.onPlayStopped(item)
            }
        })
    }

    /** Stops the clip this helper plays; nothing when another sound plays. */
    fun stop() {
        val item = playing ?: return
        if (MusicPlayer.sound == item.url) MusicPlayer.stop()
        playing = null
    }
}
