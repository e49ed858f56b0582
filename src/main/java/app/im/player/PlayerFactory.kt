package app.im.player

import android.content.Context
import app.im.player.option.PlayerConfig

/**
 * Makes the player of a live stream.
 */
object PlayerFactory {
    @JvmStatic
    fun create(context: Context, url: String, config: PlayerConfig): RtcPlayer = RtcPlayer(url, config)
}
