package app.contract

import cn.lannenia.peanut.bean.UserTabItem

/**
 * One row of the mine tab list: its view type (the item provider's viewType()), and what the row
 * shows: a payload (the header's MineTabBean), one entry, or a list of entries.
 */
class MineTabData(
    val type: Int,
    val data: Any? = null,
    val tabItem: UserTabItem? = null,
    val tabItems: List<UserTabItem>? = null
) {
    /** The address the row opens: its entry's url, "" when it has none. */
    val url: String
        get() = tabItem?.url ?: ""
}
