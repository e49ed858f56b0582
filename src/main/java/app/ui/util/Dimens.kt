package app.ui.util

import android.content.res.Resources

/** dp to pixels on the screen's density, rounded to the nearest pixel. */
fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

val Int.dpToPx: Int get() = dpToPx(this)
