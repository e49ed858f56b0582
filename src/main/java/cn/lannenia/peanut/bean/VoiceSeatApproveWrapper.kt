package cn.lannenia.peanut.bean

/**
 * The answer to letting waiting users onto seats: the uids let on, and a message for those that
 * could not be.
 */
class VoiceSeatApproveWrapper(
    var operate_list: List<Long>? = null,
    var err_message: String? = null
)
