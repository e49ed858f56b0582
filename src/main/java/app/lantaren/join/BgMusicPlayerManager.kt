package app.lantaren.join

import android.os.Message

/**
 * The background music of the room that the host plays into it. Messages: what 3 plays the music
 * of id obj, what 4 stops it.
 */
object BgMusicPlayerManager {
    @JvmField
    val player = Player()

    class Player {
        /** The id of the music playing, null when none. */
        var playingId: Any? = null
            private set

        fun isPlaying(): Boolean = playingId != null

        fun handleMessage(message: Message) {
            when (message.what) {
                3 -> playingId = message.obj
                4 -> stop()
            }
        }

        fun stop() {
            playingId = null
        }
    }
}
