package cn.lannenia.peanut.bean

/**
 * A user of the follow or fans list: who it is, the room it is live in (voice_room_id, 0: none),
 * the lines shown under the name (content, desc) and the relation between the viewer and it
 * (relation: 0 none, 1 the viewer follows it, 2 it follows the viewer, 3 both).
 */
class FansBean {
    var uid: Long = 0
    var nick_name: String? = null
    var avatar: String? = null
    var avatar_dress: String? = null
    var voice_room_id: Long = 0
    var content: String? = null
    var desc: String? = null
    var relation: Int = 0

    /** Live in a room now. */
    fun onLive(): Boolean = voice_room_id != 0L

    companion object {
        const val RELATION_NONE = 0
        const val RELATION_FOLLOWING = 1
        const val RELATION_FOLLOWER = 2
        const val RELATION_MUTUAL = 3
    }
}
