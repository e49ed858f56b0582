package app.im.player.listener

import app.im.player.RtcPlayer

/**
 * Follows the state of one live stream player; a player bound here is kept muted as set.
 */
open class PlayerStateListener {
    var player: RtcPlayer? = null
        private set
    var muted: Boolean = false
        private set

    fun bindPlayer(player: RtcPlayer?) {
        this.player = player
        player?.setMute(muted)
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
        player?.setMute(muted)
    }

    open fun onStateChanged(player: RtcPlayer, state: RtcPlayer.State) {}
}
