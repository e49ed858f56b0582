package app.core.media.audio.player

/** One sound an [AudioPlayerBase] plays: where it is, and which other item is the same sound. */
abstract class AudioItem {

    abstract fun getPath(): String?

    open fun isSameItem(item: AudioItem?): Boolean = item != null && item.getPath() == getPath()
}
