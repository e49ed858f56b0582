package cn.lannenia.peanut.bean

/**
 * What claiming a treasure box gave: the reward's name, icon and count.
 */
class BoxRewardBean(
    var name: String? = null,
    var icon: String? = null,
    var count: Int = 0
)
