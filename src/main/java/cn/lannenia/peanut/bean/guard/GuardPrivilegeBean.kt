package cn.lannenia.peanut.bean.guard

import androidx.annotation.DrawableRes

/**
 * A privilege of a guard level: its icon (a drawable resource), its name, and whether the level
 * shown has it.
 */
data class GuardPrivilegeBean(
    @DrawableRes val privilegeIcon: Int,
    val privilegeName: String?,
    val isSelect: Boolean = false,
)
