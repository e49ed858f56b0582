package cn.lannenia.peanut.bean

/**
 * The answer to a seat operation: how the room gives seats (FREEDOM: taken at once, else applied
 * for) and the seat given (expect_mike, -1 for none).
 */
class LantaRenSeatApplyBean(
    var serving_type: String? = null,
    var expect_mike: Int = -1
)
