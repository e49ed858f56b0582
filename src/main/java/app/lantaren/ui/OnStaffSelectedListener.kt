package app.lantaren.ui

import cn.lannenia.peanut.bean.LantaRenStaffInfo

/**
 * Receives the chosen staff entry together with its type string; either may be null.
 */
interface OnStaffSelectedListener {
    fun onStaffSelected(type: String?, staff: LantaRenStaffInfo?)
}
