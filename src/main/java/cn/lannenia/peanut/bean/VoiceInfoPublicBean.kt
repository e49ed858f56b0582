package cn.lannenia.peanut.bean

/**
 * The voice clip of a note being written, once uploaded: its url, md5 and size in bytes, and its
 * duration in ms; blank and zero before.
 */
class VoiceInfoPublicBean(
    var voice_url: String = "",
    var content_md5: String = "",
    var content_size: Long = 0L,
    var voice_duration: Long = 0L
)
