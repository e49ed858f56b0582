package app.im.player

import app.im.player.listener.PlayerStateListener
import app.im.player.option.PlayerConfig
import com.netease.neliveplayer.sdk.NELivePlayer

/**
 * A player of a room's live stream (the audience hears the seats through it). No stream decoder
 * runs here: the player keeps its state (started, paused, stopped, muted) and tells its listeners.
 */
class RtcPlayer(val url: String, val config: PlayerConfig) {

    enum class State { IDLE, PLAYING, PAUSED, STOPPED }

    var state: State = State.IDLE
        private set
    var isMute: Boolean = false
        private set
    private val listeners = mutableListOf<PlayerStateListener>()
    private val syncListeners = mutableListOf<NELivePlayer.OnCurrentSyncContentListener>()

    fun setPlayerListener(listener: PlayerStateListener, register: Boolean) {
        if (register) listeners.add(listener) else listeners.remove(listener)
    }

    fun setSyncContentListener(listener: NELivePlayer.OnCurrentSyncContentListener, register: Boolean) {
        if (register) syncListeners.add(listener) else syncListeners.remove(listener)
    }

    fun start() = moveTo(State.PLAYING)

    fun stop() = moveTo(State.STOPPED)

    fun pause(byUser: Boolean) {
        if (state == State.PLAYING) moveTo(State.PAUSED)
    }

    fun resume(byUser: Boolean) {
        if (state == State.PAUSED) moveTo(State.PLAYING)
    }

    fun setMute(mute: Boolean) {
        isMute = mute
    }

    /** Content synced inside the stream reaches the sync listeners (only when config.syncContent). */
    fun onSyncContent(content: List<String>) {
        if (config.syncContent && state == State.PLAYING) {
            syncListeners.toList().forEach { it.onCurrentSyncContent(content) }
        }
    }

    private fun moveTo(next: State) {
        state = next
        listeners.toList().forEach { it.onStateChanged(this, next) }
    }
}
