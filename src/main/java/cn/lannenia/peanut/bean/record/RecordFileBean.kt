package cn.lannenia.peanut.bean.record

/**
 * A finished voice recording: its local file, its duration, and, once uploaded, its url with the
 * md5 and size of its content.
 */
class RecordFileBean(
    var filePath: String? = null,
    var fileDuration: Long = 0L,
    var fileUrl: String? = null,
    var contentMd5: String? = null,
    var contentSize: Long = 0L
)
