package app.core.main.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.ui.util.colorInt

/**
 * Colour helpers, also for colours that the server sends as text ("#RRGGBB", "AARRGGBB", with or
 * without the '#').
 */
object ColorUtil {

    /** The colour of text; null, empty or unreadable text gives 0 (transparent). */
    @JvmStatic
    fun parseColor(color: String?): Int = color?.colorInt ?: 0

    /** The colour of resId in context's theme. */
    @JvmStatic
    fun getColor(context: Context, @ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)
}
