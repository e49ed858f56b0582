package cn.lannenia.peanut.bean

/**
 * A treasure box of a room game. status: 0 counting down, 1 claimable, 2 claimed, 3 the box whose
 * countdown is shown; countdown in ms; max: the last (biggest) box; reward once claimed.
 */
class BoxBean(
    var id: Long = 0L,
    var status: Int = 0,
    var countdown: Long = 0L,
    var max: Boolean = false,
    var reward: BoxRewardBean? = null
)
