package cn.lannenia.peanut.bean

/**
 * What a small note (or a greeting to one) carries: its text, or its voice clip (the clip's md5,
 * size in bytes, duration and url once uploaded).
 */
class IssueWelreRaBody(
    var content_md5: String? = null,
    var content_size: Int = 0,
    var voice_duration: String? = null,
    var voice_url: String? = null,
    var text_content: String? = null
) {
    constructor(text: String) : this(null, 0, null, null, text)
}
