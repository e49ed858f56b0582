package app.lantaren.join

/**
 * 倍率信息数据类
 */
data class Rate(
    /** 倍率展示文本 */
    val rate_str: String?,
    /** 倍率值 */
    val rate_long: Long,
    /** 是否为最大倍率 */
    var max: Boolean
) {
    /** 倍率展示文本，同 rate_str */
    val rateStr: String?
        get() = rate_str

    /** 倍率值，同 rate_long */
    val rateLong: Long
        get() = rate_long

    /** 是否为最大倍率，同 max */
    val isMax: Boolean
        get() = max
}
