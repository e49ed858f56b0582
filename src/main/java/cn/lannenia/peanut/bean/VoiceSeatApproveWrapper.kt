package cn.lannenia.peanut.bean

import cn.lannenia.im.lantaren.model.LantaRenSeat

/**
 * The answer to letting waiting users onto seats: the seats of the users let on, and a message for those that
 * could not be.
 */
class VoiceSeatApproveWrapper(
    var operate_list: List<LantaRenSeat>? = null,
    var err_message: String? = null
)
