package cn.lannenia.peanut.bean

/**
 * One tile of a voice room's background choices: the picture's address (empty for the "add" tile),
 * its md5 (blank while the server has not checked the picture), whether the room uses it now,
 * whether it is the one picked on this screen, and whether it is ticked in edit mode.
 */
class LantaRenBgBean(
    var url: String = "",
    var md5: String = "",
    var used: Boolean = false,
    var selected: Boolean = false,
    var choose: Boolean = false
)
