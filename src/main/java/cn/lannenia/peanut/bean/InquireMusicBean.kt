package cn.lannenia.peanut.bean

/**
 * A music file found on the device: title, artist, file path and size in bytes. status is 0 when
 * it can be uploaded, 1 while it uploads and 2 once it has been uploaded.
 */
class InquireMusicBean(
    var name: String = "",
    var singer: String = "",
    var path: String = "",
    var size: Long = 0L,
    var status: Int = 0
)
