package shared.platform.base.audio.player

/** What a player of [AudioItem]s tells: start, progress (ms played) and stop of an item. */
abstract class AudioPlayerBase {

    interface PlayerListener {
        fun onPlayStarted(item: AudioItem?)

        fun onPlayProgress(item: AudioItem?, progress: Long)

        fun onPlayStopped(item: AudioItem?)
    }
}
