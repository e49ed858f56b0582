package cn.lannenia.peanut.bean

/**
 * A music entry of a voice room's music list (or of the music stock). song_name, when given, is
 * shown before name; uploader and content_size (bytes) make the row's second line; status is 0 for
 * stock music not yet in the room's list and 1 once added; playState is only held on the phone
 * (the row shows it playing).
 */
class RoomMusic(
    var id: Long = 0L,
    var name: String? = null,
    var singer: String? = null,
    var url: String? = null,
    var size: Long = 0L,
    var song_name: String? = null,
    var uploader: String? = null,
    var content_size: Long = 0L,
    var status: Int = 0,
    @Transient var playState: Boolean = false
)
