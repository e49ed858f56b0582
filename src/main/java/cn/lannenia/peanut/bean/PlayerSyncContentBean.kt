package cn.lannenia.peanut.bean

/**
 * The volumes of the speaking users carried inside the live stream.
 */
class PlayerSyncContentBean(var regions: List<Region?>? = null) {
    class Region(var uid: Long = 0L, var volume: Int = 0)
}
