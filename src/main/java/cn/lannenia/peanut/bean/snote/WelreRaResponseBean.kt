package cn.lannenia.peanut.bean.snote

/**
 * The notes fished for a user (bottle_list) and how many fishings are left to the user today (count).
 */
class WelreRaResponseBean(
    var bottle_list: MutableList<WelreRaBean>? = null,
    var count: Int = 0
)
