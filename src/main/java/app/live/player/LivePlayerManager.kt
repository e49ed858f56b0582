package app.live.player

/**
 * The live streams that cards on screen play (their pull urls). No live-player SDK is part of
 * this build: the manager keeps which streams are playing, so that each started stream is
 * stopped again.
 */
object LivePlayerManager {

    private val playing = LinkedHashSet<String>()

    @JvmStatic
    fun startPlay(pullUrls: List<String?>) {
        synchronized(playing) {
            pullUrls.forEach { if (!it.isNullOrEmpty()) playing.add(it) }
        }
    }

    @JvmStatic
    fun stopPlayer(pullUrls: List<String?>) {
        synchronized(playing) {
            pullUrls.forEach { playing.remove(it) }
        }
    }

}
