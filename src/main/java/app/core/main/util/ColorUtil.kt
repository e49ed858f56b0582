package app.core.main.util

import app.ui.util.colorInt

/**
 * Colours that the server sends as text ("#RRGGBB", "AARRGGBB", with or without the '#').
 */
object ColorUtil {

    /** The colour of text; null, empty or unreadable text gives 0 (transparent). */
    @JvmStatic
    fun parseColor(color: String?): Int = color?.colorInt ?: 0
}
